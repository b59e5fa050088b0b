/*
 * Declares an empty package-private class with no members.
 */
package PrineVel.dynamicaspects.tesupport;

class TESupportHomeClosure
{
}
