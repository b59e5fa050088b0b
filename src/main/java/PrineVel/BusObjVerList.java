package PrineVel;

import PrineVel.Exceptions.BusObjDuplicateSpecNameException;
import PrineVel.Exceptions.CxVersionFormatException;

import java.util.Vector;

/**
 * Versions of one spec kept in ascending CxVersion order, so the last element is always the latest
 * version.
 */
public class BusObjVerList extends Vector {
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    // -----------------------------------------------------------------------
    private int lookupIndex(CxVersion key)
    {
        // This returns the index of the latest version of the busobj
        if(key.equals(CxVersion.LATESTVERSION))
        {
            // On an empty list there is no latest version, which is reported as not in the list.
            return (elementCount == 0 ? java.lang.Integer.MAX_VALUE : elementCount - 1);
        }

        // This must return the index of the given version of the busobj
        for(int i = 0; i < elementCount; i++ )
        {
            if(key.equals(((BusObjSpec)elementData[i]).getVersion()))
                return(i);
        }

        // Integer.MAX_VALUE signals that the version is not in the list
        return(java.lang.Integer.MAX_VALUE);
    }

    // -----------------------------------------------------------------------
    public void
        insert(BusObjSpec a) throws BusObjDuplicateSpecNameException {

        // Maintains ascending sorted order on insertion, ie new version inserted in position
        CxVersion key = a.getVersion();
        int i;
        // Skips past every element with an equal or lower version, so an equal version is placed
        // after the existing one.
        for (i = 0; ((i < this.elementCount) && (key.compareTo(((BusObjSpec)elementData[i]).getVersion()) >= 0 )); i++) {}

        // The duplicate check is done by Vector.contains, i.e. BusObjSpec.equals, not by version
        // comparison.
        if(this.contains(a))
        {
            throw(new BusObjDuplicateSpecNameException(CxContext.msgs.generateMsg(52, CxMsgFormat.XRD_FATAL, a.getName())));
        }

        this.insertElementAt(a,i);   // insert into location
    }

    // -----------------------------------------------------------------------
    public BusObjSpec
        find(String name) {

        CxVersion version;
        try
        {
            version = new CxVersion(name);
        }
        catch(CxVersionFormatException cvfex)
        {
            return(null);
        }

        return(this.find(version));
    }

    // -----------------------------------------------------------------------
    public BusObjSpec
        find(CxVersion version) {

        if(this.lookupIndex(version) == Integer.MAX_VALUE )
        {
            return(null);
        }
        else
        {
           return((BusObjSpec)super.elementAt(this.lookupIndex(version)));
        }
    }

    // -----------------------------------------------------------------------
    public void
        delete(String name) {

        CxVersion version;
        try
        {
            version = new CxVersion(name);
        }
        catch(CxVersionFormatException cvfex)
        {
            return;
        }

        this.delete(version);
    }

    // -----------------------------------------------------------------------
    public void
        delete(CxVersion version) {
        super.removeElementAt(this.lookupIndex(version));
    }

    // -----------------------------------------------------------------------
    public void
        update(BusObjSpec oldvers, BusObjSpec newvers) {
        super.setElementAt(newvers, this.lookupIndex(oldvers.getVersion()));
    }

}
