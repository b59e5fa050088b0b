/*
 * Wraps a SAX parser and recycles wrappers through a static pool. getInstance takes the first
 * still-reachable wrapper from the pool, or else builds a new one around the Xerces SAXParser with
 * external general and parameter entities turned off. Callers then set a content handler and
 * parse, and release puts the wrapper back for later reuse.
 */
package PrineVel.dom;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.LinkedList;

import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLReaderFactory;

public class XMLReader 
{
   private static final String copyright =
"(C) Copyright Example Vendor 1997, 2003.";

   private static final String CLASS_SAX_PARSER =
   "org.apache.xerces.parsers.SAXParser";

   /**
    * Holds WeakReference entries, so a pooled wrapper that nothing else references can still be
    * collected; every access synchronizes on this list.
    */
   private static final LinkedList m_objectPool = new LinkedList();
   private final org.xml.sax.XMLReader m_reader;

   private XMLReader(org.xml.sax.XMLReader reader)
   {
      m_reader = reader;
   }

   public static XMLReader getInstance() throws SAXException
   {
      synchronized (m_objectPool)
      {
         // Entries whose referent was already collected are dropped during the scan. A reused
         // wrapper keeps whatever content handler it was last given.
         while (!m_objectPool.isEmpty())
         {
            final WeakReference ref
            = (WeakReference) m_objectPool.removeFirst();
            final XMLReader obj = (XMLReader) ref.get();

            if (obj != null) return obj;
         }
      }

      final org.xml.sax.XMLReader reader = XMLReaderFactory.createXMLReader(CLASS_SAX_PARSER);
      // Do not resolve external entities
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      return new XMLReader(reader);
   }

   public void setContentHandler(ContentHandler contentHandler) 
   {
      m_reader.setContentHandler(contentHandler);
   }

   public void parse(InputSource input)
   throws IOException, SAXException 
   {
      m_reader.parse(input);
   }

   public void release() 
   {
      final WeakReference ref = new WeakReference(this);

      synchronized (m_objectPool)
      {
         m_objectPool.addLast(ref);
      }
   }
}
