package PrineVel;

import PrineVel.Exceptions.BusObjDuplicateSpecNameException;
import PrineVel.Exceptions.BusObjSpecNameNotFoundException;
import PrineVel.xbom.model.BusObjSchema;

import java.util.Enumeration;

/**
 * Directory of business object specs keyed by name; each name maps to a BusObjVerList holding
 * every version of that spec in ascending version order.
 */
public class BusObjSpecDirectory
{
    static private final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
    private BusObjSchema m_bsr;

    // The actual List of BusObjSpecs
    protected CxHashMap itemList;

    public BusObjSpecDirectory()
    {
        itemList = new CxHashMap();
    }

    /**
     * This constructor leaves itemList null, so any insert, find or delete on such an instance
     * throws NullPointerException until setSpecList supplies a map.
     */
    public BusObjSpecDirectory(int nitems)
    {
        // nothing
    }

    public void insert(BusObjSpec bos) throws BusObjDuplicateSpecNameException
    {
        // A second version of an existing name goes into the same version list; inserting an equal
        // spec again throws BusObjDuplicateSpecNameException from that list.
        if(true == itemList.containsKey(bos.getName()))
        {   // if it's in, insert into than BusObjStack
            ((BusObjVerList)itemList.get(bos.getName())).insert(bos);
        }
        else
        {   // if it's not in, create a new BusObjStack with it already in it
            // create a new busobjstack containing bos
            BusObjVerList bovl = new BusObjVerList();
            bovl.insert(bos);;
            // add to to main list of busobjstack
            itemList.put(
                            // this key maps the parent to the children
                            bos.getName(),
                            // this is the actual value
                            bovl );
        }

        // The schema is only kept in step once getBusObjSchema has built it; before that, inserts
        // only touch itemList.
        if (m_bsr != null)
        {
            m_bsr.addBusObjSpecDefinition(bos.getBusObjSpecDefinition());
        }
    }

    /**
     * Returns the latest (highest) version of the named spec, or null when the name is unknown.
     */
    public BusObjSpec find(String name)
    {
        BusObjSpec bos = null;

        BusObjVerList bovl = (BusObjVerList)itemList.get(name);

        if(bovl != null)
        {
            bos = bovl.find(CxVersion.LATESTVERSION);
        }

        return bos;
    }

    /**
     * A version string that does not parse as a CxVersion makes the version list return null
     * rather than throw.
     */
    public BusObjSpec find(String name, String version)
    {
        BusObjSpec bos = null;

        BusObjVerList bovl = (BusObjVerList)itemList.get(name);

        if(bovl != null)
        {
            bos = bovl.find(version);
        }
        return bos;
    }

    public BusObjSpec find(String name, CxVersion version)
    {
        BusObjSpec bos = null;

        BusObjVerList bovl = (BusObjVerList)itemList.get(name);

        if(bovl != null)
        {
            bos = bovl.find(version);
        }

        return bos;
    }

    /**
     * With exactmatchonly set, only the stored version equal to the version argument is returned,
     * or null when there is none.
     */
    public BusObjSpec find(String name, CxVersion version, boolean exactmatchonly)
    {
        if (!exactmatchonly)
            return find(name, version);
        else
        {
            BusObjSpec bos = null;
            BusObjVerList bovl = (BusObjVerList)itemList.get(name);
            if (bovl != null)
            {
                Enumeration verEnum = bovl.elements();
                while (verEnum.hasMoreElements())
                {
                    BusObjSpec spec = (BusObjSpec) verEnum.nextElement();
                    if (spec.getVersion().equals(version))
                    {
                        bos = spec;
                        break;
                    }
                }
            }
            return bos;
        }
    }

    /**
     * Throws when the name is unknown; a version string that does not parse is silently ignored by
     * the version list, yet the schema entry for the name is still removed.
     */
    public void delete(String bostName, String version)
    throws BusObjSpecNameNotFoundException
    {

        if(false == itemList.containsKey(bostName))
        {   // if it's not in, exception out
            throw new BusObjSpecNameNotFoundException(
                            CxContext.msgs.generateMsg(63, CxMsgFormat.XRD_ERROR,
                            bostName));
        }
        else
        {   // if it is in, delete from the version list
            ((BusObjVerList)itemList.get(bostName)).delete(version);
        }

        if (m_bsr != null)
        {
            m_bsr.removeBusObjSpecDefinition(bostName);
        }
    }

    public void delete(String bostName, CxVersion version)
    throws BusObjSpecNameNotFoundException
    {
        if(false == itemList.containsKey(bostName))
        {   // if it's not in, exception out
            throw new BusObjSpecNameNotFoundException(
                            CxContext.msgs.generateMsg(63, CxMsgFormat.XRD_ERROR,
                            bostName));
        }
        else
        {   // if it is in, delete from the version list
            ((BusObjVerList)itemList.get(bostName)).delete(version);
        }

        if (m_bsr != null)
        {
            m_bsr.removeBusObjSpecDefinition(bostName);
        }
    }

    /**
     * Nothing happens when the two specs have different names; no exception signals that case.
     */
    public void update(BusObjSpec oldbos, BusObjSpec newbos)
    throws BusObjSpecNameNotFoundException
    {
        BusObjVerList bovl     = null;

        if(false == itemList.containsKey(oldbos.getName()))
        {   // if it's not in, exception out... we can't update a nonexistant busobjspec
            throw new BusObjSpecNameNotFoundException(
                            CxContext.msgs.generateMsg(63, CxMsgFormat.XRD_ERROR,
                            oldbos.getName()));
        }
        else
        // check both names are the same
        if(oldbos.getName().equals(newbos.getName()))
        {
            // Delete comes before insert so that the replacement is not rejected as a duplicate of
            // the old entry.
            bovl = (BusObjVerList)itemList.get(oldbos.getName());

            // remove the original entry...
            bovl.delete(oldbos.getVersion());

            if (m_bsr != null)
            {
                m_bsr.removeBusObjSpecDefinition(oldbos.getName());
            }

            // and add it again as a new entry
            try
            {
                bovl.insert(newbos);
                
                if (m_bsr != null)
                {
                    m_bsr.addBusObjSpecDefinition(newbos.getBusObjSpecDefinition());
                }
            }
            catch(BusObjDuplicateSpecNameException booex)
            {
                // This shouldn't happen since we just deleted the original entry
            }
        }
    }

    /**
     * Flattens all versions of all specs into one enumeration; order across names follows the hash
     * map, order within a name is ascending by version.
     */
    public java.util.Enumeration getSpecList()
    {
        Enumeration busObjEnum = itemList.elements();
        CxVector result = new CxVector();
        while (busObjEnum.hasMoreElements()) {
            BusObjVerList bol = (BusObjVerList) busObjEnum.nextElement();
            Enumeration e = bol.elements();
            while (e.hasMoreElements()) {
                result.addElement(e.nextElement());
            }
        }
        return result.elements();
    }

    /**
     * Replacing the map does not rebuild an existing schema, so the schema can drift from the new
     * list until it is rebuilt.
     */
    public void setSpecList(CxHashMap list)
    {
        itemList = list;
    }

    /**
     * The schema is built lazily from itemList on first request; later inserts, deletes and
     * updates keep it in step incrementally.
     */
    public BusObjSchema getBusObjSchema()
    {
        synchronized(this) // guarantees only one thread will create m_bsr
        {
            if (m_bsr == null)
            {
                m_bsr = buildBusObjSchema();
            }
        }
        return m_bsr;
    }

    /**
     * Adds a definition for every stored version of every spec, not just the latest.
     */
    private BusObjSchema buildBusObjSchema()
    {
        BusObjSchema bst = new BusObjSchema();
        BusObjVerList bol = null;
        Enumeration verEnum = null;
        BusObjSpec boSpec = null;
        
        Enumeration busObjEnum = (itemList.elements());            
        while(busObjEnum.hasMoreElements())
        {
            bol = (BusObjVerList)busObjEnum.nextElement();
            verEnum = bol.elements();
            while(verEnum.hasMoreElements())
            {
                boSpec = (BusObjSpec)verEnum.nextElement();
                bst.addBusObjSpecDefinition(boSpec.getBusObjSpecDefinition());
            }
        }
        return bst;
    }
}
