/*
 * Copy-on-write array helpers that return a typed array with one element added or removed,
 * comparing by identity and never writing into the input array.
 */
package PrineVel.dynamicaspects.weaver;

import java.lang.reflect.Array;

public class ArrayUtil
{
	private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
	
	public Object appendIfAbsent( Object[] array, Class componentType, Object element )
	{
		Object[] destArray;
		
		if( array != null )
		{
			int len = array.length;
			destArray = (Object[])Array.newInstance( componentType, len + 1);
			
			for( int i=0; i<len; ++i )
			{
				Object existingElement = array[i];
				
				// The element is already present, so the original array is returned and the partly
				// filled copy is dropped.
				if( existingElement == element )
					return array;
				else
					destArray[i] = existingElement;
			}
			
			destArray[len] = element;
			
		}
		else
		{
			destArray = (Object[])Array.newInstance( componentType, 1 );
			destArray[0] = element;
		}
		
		return destArray;
	}
	
	public Object removeIfPresent( Object[] array, Class componentType, Object element )
	{
		if( array == null )
			return null;
		
		int len = array.length;
		
		// Removing the only element yields null rather than an empty array.
		if( len == 1 )
		{
			if( array[0] == element )
				return null;
			else
				return array;
		}
		
		Object[] destArray = (Object[])Array.newInstance( componentType, len - 1);
		int newArrayIndex = 0;
		
		for( int i=0; i<len; ++i )
		{
			Object existingElement = array[i];
			
			if( existingElement != element )
			{
				try
				{
					destArray[newArrayIndex++] = existingElement;
				}
				catch( IndexOutOfBoundsException e )
				{
					// Copying every element into a len-1 array overflows only when element is
					// absent. Example: removing X from [A,B] puts A at 0, B overflows, and the
					// original array is returned.
					return array;
				}	
			}	
		}
		
		return destArray;
	}
}
