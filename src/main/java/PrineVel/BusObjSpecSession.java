/*
 * Checks an endpoint pairing against the repository, then serialises business object specs to
 * strings. The checking constructor reads the value stored under the from-endpoint id, decrypting
 * it with the DBInstallId when one exists, and requires it to equal the to-endpoint id.
 * Serialisation walks each requested spec and every spec named by its object-typed attributes,
 * adding each to one shared vector once, with isAlreadyAdded reading names back out of collected
 * entries.
 */
package PrineVel;

import PrineVel.Exceptions.BusObjSpecSessionException;
import PrineVel.Exceptions.CxObjectNoSuchAttributeException;
import PrineVel.Exceptions.EncryptionException;
import PrineVel.Exceptions.RepositoryException;
import PrineVel.Exceptions.SerializationVersionFormatException;

import Server.RepositoryServices.ReposSysInfo;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class BusObjSpecSession {
    private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    public BusObjSpecSession(String fromEndPointId, String toEndPointId)
    throws BusObjSpecSessionException {

        ReposSysInfo sysInfo = new ReposSysInfo();
        String versionToCheck = null;
        String dbInstallId = null;
        try {
            // A missing DBInstallId is not an error; it just leaves the stored value undecrypted.
            try {
                dbInstallId = sysInfo.retrieve("DBInstallId").getValue();
            } catch (RepositoryException e) { dbInstallId = null; }
            versionToCheck = sysInfo.retrieve(fromEndPointId).getValue();
            if (dbInstallId != null) {
               CxEncryptJavaInterface encryptJi = new CxEncryptJavaInterface();
               // With an install id present, the stored value is treated as encrypted, and a
               // decrypt failure gets the same message as a mismatch.
               try {
                   versionToCheck = encryptJi.decrypt(versionToCheck, dbInstallId);
               }
               catch (EncryptionException e) {
                   throw new BusObjSpecSessionException(CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR));
               }
            }
        }
        catch (RepositoryException re) {
            throw new BusObjSpecSessionException(CxContext.msgs.generateMsg(93, CxMsgFormat.XRD_ERROR, re.getMessage()));
        }
        // The constructor returns normally only when the stored value equals toEndPointId.
        if (!toEndPointId.equals(versionToCheck)) {
            throw new BusObjSpecSessionException(CxContext.msgs.generateMsg(82, CxMsgFormat.XRD_ERROR));
        }
    }

    /**
     * Builds a session without the endpoint check.
     */
    public BusObjSpecSession()
    {
    }

    public String [] getSerialisedBusObjSpec(String [] bostNames)
    throws BusObjSpecSessionException
    {
        // One vector is shared by all names, so a spec reached from several roots is serialised
        // once; the result can hold more entries than bostNames, in first-visit order.
        CxVector topLevel =new CxVector();
        for (int i=0;i<bostNames.length;i++) {
            getSerialisedSpecFor(bostNames[i],topLevel);
        }
        String result[] = new String[topLevel.size()];
        topLevel.toArray(result);
        return result;
    }

    public String [] getSerialisedBusObjSpecAndAppEndSupportsList(String [] bostNames)
    throws BusObjSpecSessionException
    {
        String [] serialisedSpec = getSerialisedBusObjSpec(bostNames);

        // Return an array of strings, with "<size of bostNames><array contents><serialisedSpec contents>" in it.
        String [] returnValue = new String [1 + bostNames.length + serialisedSpec.length];
        // Example: two names and three specs give length 6, with index 0 holding "2", indices 1 to
        // 2 the names and 3 to 5 the specs; the first loop stops once counter passes
        // bostNames.length.
        int counter = 0;
        returnValue[counter++] = String.valueOf(bostNames.length);
        for (int i = 0; counter <= bostNames.length; i++)
            returnValue[counter++] = bostNames[i];
        for (int i = 0; counter < returnValue.length; i++)
            returnValue[counter++] = serialisedSpec[i];

        return returnValue;
    }

    private void getSerialisedSpecFor(String serialiseMe, CxVector topLevel)
    throws BusObjSpecSessionException
    {
        CxObjectAttr cxoa = null;
        BusObjSpec businessObject = null;
        BusObjSpecDirectory bosd = CxContext.getSpecDir();
        // Always takes the latest stored version of the named spec.
        businessObject = bosd.find(serialiseMe);
        if (businessObject == null)
        {
            throw(new BusObjSpecSessionException(CxContext.msgs.generateMsg(1800, CxMsgFormat.XRD_ERROR, serialiseMe)));
        }
        StringMessage sm = null;
        // The spec is added before its attributes are visited, so a cycle ends: with A referring
        // to B and B back to A, visiting B finds A already present.
        if (!isAlreadyAdded(serialiseMe, topLevel))
        {
            sm = new StringMessage();
            businessObject.processToStringMessage(sm);
            topLevel.addElement(sm.toString());
        }

        int numAttributes = businessObject.getAttributeCount();

        for (int i = 0; i < numAttributes;i++)
        {
            String subClass = null;
            try
            {
                cxoa = businessObject.getAttribute(i);
            } catch (CxObjectNoSuchAttributeException cxonsa) {
                // this should never ever happen
            }
            if (cxoa.isObjectType())
               {
                subClass = cxoa.getTypeName();
                if (!isAlreadyAdded(subClass,topLevel)) {
                    getSerialisedSpecFor(subClass,topLevel);
                }
              }
        }
    }

    private boolean isAlreadyAdded (String boName, CxVector topLevel) {
        if ((boName == null) || (topLevel == null)) {
            return false;
        }
        String previousBo = null;
        StringMessage sm = null;
        Enumeration enu = topLevel.elements();
        String candidate = null;
        while (enu.hasMoreElements())
        {
            candidate = (String)enu.nextElement();
            sm = new StringMessage(candidate);
            try
            {
                // The name is the third token of a serialised spec; parse errors are ignored and
                // the loop moves to the next entry.
                sm.nextToken();
                sm.nextToken();
                previousBo = sm.nextToken();
            }
            catch (NoSuchElementException nsee)
            {
            }
            catch (SerializationVersionFormatException sverfex)
            {
            }
            if (boName.equals(previousBo)) {
                return true;
            }
        }
        return false;
    }
}
