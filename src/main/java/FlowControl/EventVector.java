/*
 * Array-backed first-in, first-out buffer. add appends at m_writepos and grows the array when it
 * is full; remove takes the oldest entries from the front and shifts the rest down. The array
 * starts empty and is first allocated with m_initcap slots. Later growth adds m_capincrement
 * slots, or doubles the size when that increment is 0.
 */
package FlowControl;

class EventVector
{
    private static final String copyright = "(C) Copyright Sample Vendor 1997, 2003.";
    
    Object m_data[] = new Object[0];
    int m_writepos;
	int m_capincrement = 0;
    int m_initcap = 0;
    EventVector(int iInitCap, int iIncrement)
    {
        m_initcap = iInitCap;
        m_capincrement = iIncrement;
        m_writepos = 0;
    }

    /**
     * Drops every entry together with the array, so the next add allocates m_initcap slots again.
     */
    void clean()
    {
        m_data = new FCSEventKey[0];
        m_writepos = 0;
    }
    
    final void add(Object value)
    {
        if (m_data.length == m_writepos)
        {
            expand();
        }
        
        m_data[m_writepos++] = value;
        
    }
    
    //
    //@return Object[] removed from the vector
    final Object[] remove(int iCount)
    {
        
        Object[] deletedList = null;
        int removedCount;
        if (m_writepos >= 0) //includes the init cond
        {
            // Removes no more than is held: with 3 entries and iCount 5, removedCount is 3 and the
            // vector ends empty.
            removedCount = (m_writepos < iCount)?  m_writepos:iCount ;
            
            deletedList  = new Object[removedCount];
            
            //Extract the first "n" Elements
            System.arraycopy(m_data, 0, deletedList, 0, removedCount);
            
            m_writepos -= removedCount;
            
            //shift the rest to the front.
            if (m_writepos > 0)
            {
                // Shifting keeps the oldest remaining entry at index 0. For example, with 5
                // entries and 2 removed, entries 2 to 4 move to 0 to 2 and m_writepos becomes 3.
                System.arraycopy(m_data, removedCount, //startPos
                                  m_data , 0, m_writepos); //shift count
            }
        }
        return deletedList;
    }

    private final void expand()
    {
        
        if (m_data.length == 0) //vector empty
        {
            m_data = new Object[m_initcap];
            return;
        }
        else
        {
            int newCap = m_data.length;
            // A full 10-slot array becomes 20 slots when the increment is 0, or 14 slots when it
            // is 4; only the first m_writepos entries are copied across.
            if (m_capincrement == 0) newCap *= 2;
            else newCap += m_capincrement;
            
            Object[] aNew = new Object[newCap];
            
            System.arraycopy(m_data, 0, aNew, 0, m_writepos);
            
            m_data = aNew;
        }
    }
    
    int size()
    {
        return m_writepos;
    }
}
