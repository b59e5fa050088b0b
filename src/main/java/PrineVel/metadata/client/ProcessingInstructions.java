/*
 * Holds a deployment operation name and an ordered list of string options, converts both to and
 * from the repository XML processingInstruction element, and offers typed setters and tests that
 * add or look up fixed option strings. Most flags are single marker strings, while the encoding
 * and runtime-schema settings store a marker followed by its value in the next list slot, so
 * positions in m_options matter. Options start as the shared Collections.EMPTY_LIST, and addOption
 * swaps it for an ArrayList on the first addition. Instances are Serializable and travel between
 * processes through ProcessingInstructionsHelper.
 */
package PrineVel.metadata.client;

import com.ibm.btools.entity.CWTypeLibrary.shortNameElement;
import com.ibm.btools.entity.RepositoryAPI.processingInstruction;
import com.ibm.btools.orion.XmlEntity;
import com.ibm.btools.orion.XmlObjectVector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class ProcessingInstructions implements MMSConstants, Serializable
{
    private final static String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    String m_operation;
    /**
     * Ordered option strings; the value-bearing options rely on the value sitting directly after
     * its marker.
     */
    List m_options;

    public ProcessingInstructions()
    {
        // Defaults to the create operation with the immutable shared empty list, which addOption
        // replaces before adding anything.
        this("create",Collections.EMPTY_LIST);
    }

    public ProcessingInstructions(String operation, List options )
    {
        this.m_operation=operation;
        this.m_options=options;
    }

    public ProcessingInstructions( processingInstruction xmlpi )
    {
        // Runs the no-argument constructor first, so m_options keeps the empty-list default when
        // the XML carries no options.
        this();
        m_operation=xmlpi.getOperation();
        XmlObjectVector optionsVector=xmlpi.getOptions();
        List options=new ArrayList();
        if (optionsVector == null)
        {
        	//When nothing is passed in as the options i.e. metadataSession.deploy(new File ("foo.ear"));
        }
        else
        {
	        for ( Iterator iter = optionsVector.iterator(); iter.hasNext(); )
	        {
	            XmlEntity element=(XmlEntity)iter.next();
	            // Each option element contributes its text value, kept in document order.
	            options.add(XmlEntity.getMyValue(element));
	        }
	        this.m_options=options;
        }
    }

    public final processingInstruction toXmlProcessingInstruction()
    {
        processingInstruction pi=new processingInstruction();
        pi.operation.setValue(m_operation);  //set sub elements for pi
        // An empty option list produces no option array at all in the XML, rather than an empty
        // one.
        if (!m_options.isEmpty())
        {
          pi.initializeArray("option");
          // The unchecked cast means a non-String element in m_options fails here with
          // ClassCastException.
          for (String str : (List<String>)m_options)
          {
            shortNameElement sn=new shortNameElement();
            sn.setValue(str);
            pi.option.add(sn);
          }
        }

        return pi;
    }

    public String getOperation()
    {
        return m_operation;
    }

    public void setOperation(String operation)
    {
        this.m_operation=operation;
    }

    public List getOptions()
    {
        return m_options;
    }

    public void setOptions(List m)
    {
        this.m_options=m;
    }

    //add one member to options string
    public void addOption(String opt)
    {
        // This is an identity check against the shared immutable list; appending to that list
        // directly would throw, so a fresh ArrayList takes its place. A repeated option is
        // appended again, not merged.
        if (m_options == Collections.EMPTY_LIST)
            m_options = new ArrayList();      //create the list on first use
        m_options.add(opt);       // add it
    }

    //check to see if one member is in options string
    public boolean containsOption (String opt)
    {
        return m_options.contains(opt);
    }

    public void setReposInEncoding(String encoding)
    {
      if(encoding == null)
        throw new IllegalArgumentException("null encoding");

      if(encoding.trim().equals(""))
        throw new IllegalArgumentException("blank encoding specified");

      // Example: with no encoding set, setting UTF-8 appends OPT_REPOS_IN_ENCODING and then UTF-8.
      // A later call with ISO-8859-1 finds the old value's slot and overwrites it, so the list
      // still holds two entries for this setting.
      String prevEncoding = this.getReposInEncoding();

      if (prevEncoding == null) //not encoded (OPT_REPOS_IN_ENCODING)
      {
        this.addOption("OPT_REPOS_IN_ENCODING");
        this.addOption(encoding);
      }
      else //change encoding (OPT_REPOS_IN_ENCODING)
      {
        int index = m_options.indexOf(prevEncoding);
        m_options.set((index),encoding);
      }
    }

    public String getReposInEncoding()
    {
      // Example: for [force, OPT_REPOS_IN_ENCODING, UTF-8] the marker is at index 1, and the value
      // at index 2 is returned. A marker in the last slot makes get throw
      // IndexOutOfBoundsException.
      int index = m_options.indexOf("OPT_REPOS_IN_ENCODING");

      //encoding has not been set if index < 0
      if (index < 0)
        return null;

      //encoding has been set - it follows OPT_REPOS_IN_ENCODING
      return (String)m_options.get(index+1);
    }

    public void setForceful()
    {
        this.addOption("force");
    }

    /**
     * This is only a presence test, so calling setForceful twice still reads as true.
     */
    public boolean getIsForceful()
    {
        return this.containsOption("force");
    }

    public void setOverwriteComponents()
    {
      this.addOption("overwrite");
    }

    public boolean shouldOverwriteComponents()
    {
      return this.containsOption("overwrite");
    }

    public void setIgnoreCompileWarnings()
    {
      this.addOption("ignore_compile_warnings");
    }

    public boolean shouldIgnoreCompileWarnings()
    {
      return this.containsOption("ignore_compile_warnings");
    }

    public void setIgnoreDuplicateComponents()
    {
      this.addOption("ignore");
    }

    public boolean shouldIgnoreDuplicateComponents()
    {
      return this.containsOption("ignore");
    }

    public void setIgnoreMercatorMaps()
    {
      this.addOption("ignore_mercator_maps");
    }

    public boolean shouldIgnoreMercatorMaps()
    {
      return this.containsOption("ignore_mercator_maps");
    }

    public void setDoNotCreateRelationshipSchema(String module)
    {
      //module = colon-separated module names, or "*"
      this.addOption("OPT_DO_NOT_CREATE_RUNTIME_SCHEMA");
      // The module value is stored as given and is split only when doNotCreateRelationshipSchema
      // reads it.
      this.addOption(module);
    }

    public List doNotCreateRelationshipSchema()
    {

      List modules = new ArrayList();
      boolean found = false;

      try
      {
        // The found flag stops the scan at the first marker, so later repeats of the option are
        // ignored.
        for (int i = 0; i<m_options.size() && (found==false); i++)
        {
           if ("OPT_DO_NOT_CREATE_RUNTIME_SCHEMA".equals((String)m_options.get(i)))
           {
           //the value follows the option: "*" or colon-separated module names
             String str = (String)m_options.get(i+1);

             // Example: a:b:c yields [a, b, c], while * is returned as [*] without splitting.
             if (str.compareTo("*")!=0)
             {
               StringTokenizer tok = new StringTokenizer(str,":");

               while (tok.hasMoreTokens())
                 modules.add(tok.nextToken());
             }
             else
               modules.add("*");

             //indicate that the underlying options is found
             found = true;
           }
        }//end for

        //found = false, no underlying option to set runtime schema, return empty list
        if (!found)
          return Collections.EMPTY_LIST;
        else
          return modules;
      }
      catch(Exception ex)
      {
        // Any failure while reading, such as a marker with no following value, becomes an
        // IllegalArgumentException without the original cause.
        throw new IllegalArgumentException();
      }

    }

    //add "*" when all modules relationship will be reg'd not created
    public void setDoNotCreateAnyRuntimeSchema()
    {
      // Stores a bare *, the same string that setDoNotCreateRelationshipSchema stores as its
      // all-modules value.
      this.addOption("*");
    }

    //check to see if all modules will be reg'd not created for relationship
    public boolean doNotCreateRelationshipsForAll()
    {
      // Tests for * anywhere in the list, so this is also true after
      // setDoNotCreateRelationshipSchema was given *.
      return this.containsOption("*");
    }

  public void setValidate()
  {
    this.addOption("OPT_VALIDATE_DEPLOYMENT");
  }

  public boolean shouldValidate()
  {
    return this.containsOption("OPT_VALIDATE_DEPLOYMENT");
  }

    public void setCompilePackage()
    {
      this.addOption("compile_package");
    }

    public boolean shouldCompilePackage()
    {
      return this.containsOption("compile_package");
    }
}
