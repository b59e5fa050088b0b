/*
 * Reads a deployment ZIP stream one content entry at a time, keeping a one-entry lookahead in
 * cache. feedContents must come first: it stores the stream and reads ahead the first entry;
 * hasNext and peek answer from the cache, and next hands it over and reads the following entry.
 * Each entry has its path parsed into type, name and owner, then a handler chosen by type code
 * reads its content from the same stream. Directories and the manifest are skipped, and reaching
 * the end closes the stream and sets isEOF.
 */
package Server.metadata.management;

import PrineVel.ConstantDispenser;
import PrineVel.CxContext;
import PrineVel.CxHashMap;
import PrineVel.Exceptions.InterchangeExceptions;
import PrineVel.Exceptions.UnsupportedConstantException;
import PrineVel.Exceptions.UnsupportedZipEntryException;
import PrineVel.Tracing.BaseTrace;
import PrineVel.metadata.client.ConstantMaps;
import PrineVel.metadata.client.ErrorMessages;
import PrineVel.CxMsgFormat;

import Server.metadata.DeployContentHandler;
import Server.metadata.FileHandler;
import Server.metadata.XmlObjectHandler;
import Server.metadata.XmlZipEntry;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class DeployContentReader 
   extends BaseTrace implements ErrorMessages, DeploymentContentTypes
{
   private static final String copyright =
   "(C) Copyright Example Software Ltd. 1997, 2003.";
   private static final String TRACE_SUBSYSTEM = "XML_ZIP_READER";
   
   private ZipInputStream zipStream;
   private XmlZipEntry cache;
   private boolean isEOF = false;
   /**
    * Maps an Integer type code to its handler; one handler instance serves many codes.
    */
   private final Map m_zipHandlers;
    
   // This is the list off ZIP entries which do not qualify as transportable content
   private static final String[] ignoredEntries =
   {
      "META-INF/MANIFEST.MF"
   };

   /**
    * Translates type names to integer codes; a name it cannot map ends in
    * UnsupportedZipEntryException from read.
    */
   private ConstantDispenser m_typeDispenser = ConstantMaps.deployTypeDispenser;

   public DeployContentReader()
   {
      super(TRACE_SUBSYSTEM);
      m_zipHandlers = new CxHashMap();
      init();
   }

   private void init()
   {
      XmlObjectHandler xmlHndlr = new XmlObjectHandler();
      FileHandler fileHndlr = new FileHandler();
      
      // Codes 0 through 13, plus 23 below, go to the XML handler, and 14 through 19 go to the file
      // handler; any other code, for example 20, has no handler and getHandler throws.
      for (int i = 0; i != 14; ++i)
         addZipEntryHandler(xmlHndlr, i);

      addZipEntryHandler(xmlHndlr, 23);
      
      for (int i = 14; i != 20; ++i)
         addZipEntryHandler(fileHndlr, i);
   }

   private void addZipEntryHandler(DeployContentHandler hndlr, int type)
   {
      m_zipHandlers.put(new Integer(type), hndlr);
   }

   private boolean read()  throws InterchangeExceptions
   {
      ZipEntry zipEntry = null;
      
      try
      {
         // IOException becomes an unchecked IllegalStateException, so callers only see
         // InterchangeExceptions for content problems.
         zipEntry = zipStream.getNextEntry();
      }
      catch (IOException ioe)
      {
         throw new IllegalStateException(ioe.getMessage()); // responsibility of the owner to test zip file
      }

      if (zipEntry == null) // end of archive
      {
         cache = null;
         return false;
      }

      XmlZipEntry entry = new XmlZipEntry(zipEntry.getName());
      entry.setIsDirectory(zipEntry.isDirectory()); // if a directory than no handling at all is needed
      
      String name = entry.getName();
      
      // Skipped entries recurse to the next one, so a long run of directories adds one stack frame
      // per entry.
      if (entry.isDirectory() || isIgnoredEntry(name))
         return read();
                  
      try
      {
         fillEntry(entry, name);
      }
      catch (UnsupportedConstantException uce)
      {
         throw new UnsupportedZipEntryException(
                  CxContext.msgs.generateMsg(2726, CxMsgFormat.XRD_ERROR, name));
      }

      try
      {
         // The handler reads this entry's bytes from the stream's current position, and this must
         // finish before the next getNextEntry call moves the stream on.
         DeployContentHandler hndlr = 
                  getHandler(entry.getType(), entry.getName());
         hndlr.read(zipStream, entry);
      }
      catch (UnsupportedEncodingException uee)
      {
         throw new UnsupportedZipEntryException(
                  CxContext.msgs.generateMsg(2814, CxMsgFormat.XRD_ERROR, entry.getFilename()));
      }

      cache = entry;
      return true;
   }

   /**
    * Compares whole paths ignoring case, so "meta-inf/manifest.mf" is skipped but the same file
    * under a subfolder is not.
    */
   private boolean isIgnoredEntry(String zipEntryPath)
   {
      for (int i = 0; i < ignoredEntries.length; ++i)
      {
         if (ignoredEntries[i].equalsIgnoreCase(zipEntryPath) == true)
            return true;
      }
   
      return false;
   }
      
   private final DeployContentHandler getHandler(int type, String zipEntryName)
      throws UnsupportedZipEntryException
   {
      Integer tKey = new Integer(type);
      
      DeployContentHandler hndlr = 
         (DeployContentHandler)m_zipHandlers.get(tKey);
      
      if (hndlr == null)
         throw new UnsupportedZipEntryException(
            CxContext.msgs.generateMsg(2727, CxMsgFormat.XRD_INT_ERROR, zipEntryName));

      return hndlr;
   }

   /**
    * Only the first slash splits the path. For "X/Foo.java", the folder "X" is looked up as the
    * type, "Foo" becomes the name and owner, and factorType refines the type. Without a slash, for
    * "Foo.xml", the type comes from "Foo" and the filename stays "Foo.xml". A deeper path such as
    * "X/B/c.txt" keeps "B/c.txt" as the filename and "B/c" as the name.
    */
   private final void fillEntry(XmlZipEntry entry, String zipEntryName) throws UnsupportedConstantException
   {
      String fname = zipEntryName;
      String tname = zipEntryName;
      String oname;
      int type = 20;
      int otype;
      
      int slashIndex = zipEntryName.indexOf('/');

      if (slashIndex == -1)
        tname = stripExtension(tname);
      else
      {
        tname = zipEntryName.substring(0, slashIndex);
        fname = zipEntryName.substring(slashIndex + 1);
      }

      type = m_typeDispenser.type2int(tname);
      oname = stripExtension(fname);   // name parsed from filename
      otype = factorType(fname, type); // type parsed from filename
      
      trace(4, "Parsed packet: " + entry.toString());

      entry.setFilename(fname);
      entry.setName(stripExtension(fname));
      entry.setType(otype);
      entry.setOwnerName(oname);
      entry.setOwnerType(otype);
      
      // After factorType, some codes point their owner elsewhere: 16 and 17 are owned by type 2,
      // 18 and 19 by type 8, and 17 and 19 also drop the suffix stripped by stripLocale from the
      // owner name.
      switch (otype)
      {
        case 11:
          entry.setOwnerName("System Global Defaults");
          break;

        case 16:
          entry.setOwnerType(2);
          break;
        
        case 17:
          entry.setOwnerName(stripLocale(oname));
          entry.setOwnerType(2);
          break;
        
        case 18:
          entry.setOwnerType(8);
          break;
          
        case 19:
          entry.setOwnerName(stripLocale(oname));
          entry.setOwnerType(8);
          break;
      }
   }

   private String stripLocale(String localOname)
   {
     // Always removes the last six characters, so a 10-character name keeps its first 4; a name
     // shorter than six characters throws StringIndexOutOfBoundsException.
     return localOname.substring(0, localOname.length() - 6); // strip the locale suffix
   }
   
   /**
    * Cuts at the last dot, so "a.b.c" becomes "a.b"; a name whose only dot is at index 0, such as
    * ".txt", is left unchanged.
    */
   private final String stripExtension(String n)
   {
      String retVal = n;
      int index = n.lastIndexOf('.');
      
      if (index > 0)
        retVal = n.substring(0, index);

      return retVal;
   }

   /**
    * Code 14 is replaced by the code for the file's base name. Codes 8 and 2 become 18 and 16 for
    * ".java" files, or 19 and 17 for ".txt" files; every other case keeps the code passed in.
    */
   private final int factorType(String name, int type) throws UnsupportedConstantException
   {
      int retVal = type;
      
      switch(type) // changing owner types as they
                   // are set from within zip entry path
      {
         case 14:
            retVal = m_typeDispenser.type2int(stripExtension(name));
            break;

         case 8:
            if (isImplFile(name))
               retVal = 18;
            else if (isMessageFile(name))
               retVal = 19;
            break;
            
         case 2:
            if (isImplFile(name))
               retVal = 16;
            else if (isMessageFile(name))
               retVal = 17;
            break;
      }

      return retVal;
   }

   /**
    * The suffix match is case-sensitive, so ".JAVA" is not recognised.
    */
   private final boolean isImplFile(String s)
   {
      return s.endsWith(".java");  // only java implementation is supported
   }
   
   private final boolean isMessageFile(String s)
   {
      return s.endsWith(".txt");
   }

   /**
    * Throws NoSuchElementException once the archive is exhausted, and IllegalStateException if no
    * stream has been fed yet.
    */
   public XmlZipEntry peek() throws InterchangeExceptions, NoSuchElementException
   {
      if (isEOF && cache == null)
         throw new NoSuchElementException();

      if (cache == null)
         throw new IllegalStateException();
         
      return cache;
   }
   private boolean isCacheInitalized()
   {
      return cache == null && isEOF == false;
   }

   /**
    * An archive with no content entries is closed here already, so the first hasNext returns
    * false.
    */
   public void feedContents(ZipInputStream zipStream) throws InterchangeExceptions
   {
      this.zipStream = zipStream;
      readNext();
   }

   /**
    * Before feedContents both fields are unset, which ends in IllegalStateException rather than
    * false.
    */
   public boolean hasNext() throws InterchangeExceptions
   {
      if (isEOF) // means the EOF might be an end
      {
         if (cache != null) // some content left to be consumed
            return true;
            
         return false;
      }

      if (cache != null)
         return true;

      throw new IllegalStateException();
   }
   
   private void readNext() throws InterchangeExceptions
   {
      // read already skips directories, so the first true return leaves a content entry in cache.
      while (read())
      {
         if (cache.isDirectory() == false)
            return;
      }
                  
      close(); // end of content & unpack logic
   }

   /**
    * Clearing cache first lets readNext refill it; the lookahead means the following entry's
    * handler runs before this entry is returned.
    */
   public XmlZipEntry next() throws InterchangeExceptions, NoSuchElementException
   {
      XmlZipEntry retVal;

      if (hasNext())
      {
         retVal = cache;
         cache = null;
      }
      else
         throw new NoSuchElementException();

      readNext();
      
      return retVal;
   }
   
   /**
    * Sets the flags before closing the stream, so even when close fails with
    * IllegalStateException, hasNext and peek report the end.
    */
   public void close()
   {
      isEOF = true;
      cache = null;
      
      try
      {
        zipStream.close();
      }
      catch (IOException e)
      {
         throw new IllegalStateException(e.getLocalizedMessage());
      }
   }
}
