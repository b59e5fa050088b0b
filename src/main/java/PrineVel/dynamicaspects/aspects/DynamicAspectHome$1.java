/*
 * Declares an empty package-private class with no fields or methods.
 */
package PrineVel.dynamicaspects.aspects;

class DynamicAspectHome$1
{
}
