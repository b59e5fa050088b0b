/*
 * Reads a stream of business object specs into the schema this class extends. read walks an outer
 * tokenizer over the whole stream, one chunk per spec, and hands each non-empty chunk to
 * readBusSpec, whose definition is then added through addBusObjSpecDefinition. readBusSpec runs a
 * second tokenizer over that chunk and reads a fixed token order: header, name, version, app
 * specific info, attribute count, verb count, thirteen tokens per attribute, then two per verb.
 */
package PrineVel.xbom.bx;

import PrineVel.io.CxStreamTokenizer;
import PrineVel.xbom.BusObjDocumentException;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;
import PrineVel.xbom.model.BusObjSpecVerb;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BusObjSpecStreamReader extends BusObjSchema implements BusObjSpecConstants {
   
   private static final String copyright = "(C) Copyright IBM Corporation 1997, 2003.";
   
   /**
    * Field separator inside one spec chunk, used by readBusSpec's inner tokenizer.
    */
   private static final byte TOKEN_DELIMITER = (byte)3;
   /**
    * Separator between whole specs, used by the outer tokenizer that read walks.
    */
   private static final byte BO_SPEC_DELIMITER = (byte)4;
   
   /**
    * One-character marker token that getNullable turns into null for optional fields.
    */
   private static final String BO_EMPTY_STRING = (char)5+"";
   private static final String BO_SPEC_HEADER = "BusObjSpec";
   
   private final CxStreamTokenizer m_tokens;
   
   /**
    * @param schemaId
    * @param istream stream of business object specs
    */
   public BusObjSpecStreamReader(String schemaId, InputStream istream) {
      super(schemaId);
      m_tokens = new CxStreamTokenizer(istream, BO_SPEC_DELIMITER, DEFAULT_ENCODING);      
   }
   
   public void read() throws BusObjDocumentException, IOException{
       while(m_tokens.hasMoreTokens()) {
          byte[] spec = m_tokens.fetch();
          // Empty chunks are skipped, so they never reach the header check that would throw.
          if (spec.length > 0) {
             super.addBusObjSpecDefinition(readBusSpec(spec));
          }
       }
    
   }
   
   private BusObjSpecDefinition readBusSpec(byte[] spec) throws BusObjDocumentException, IOException{
      ByteArrayInputStream istream = new ByteArrayInputStream(spec);
      CxStreamTokenizer stok = new CxStreamTokenizer(istream, TOKEN_DELIMITER, DEFAULT_ENCODING);
      
      String header = stok.nextToken();
      // A bad header aborts the whole read, while specs already added stay in the schema.
      if (!(BO_SPEC_HEADER.equals(header)))  {
         throw new BusObjDocumentException("Invalid Business Object Spec Header: "+header);
      }
      
      BusObjSpecDefinition bospec =
         new BusObjSpecDefinition(stok.nextToken(), //name
                                  stok.nextToken(), //version
                                  getNullable(stok.nextToken())); //app specific info
     
      // Integer.parseInt throws NumberFormatException on a non-number, not
      // BusObjDocumentException.
      int attCount = Integer.parseInt(stok.nextToken());
      int verbCount = Integer.parseInt(stok.nextToken());
      
      
      // Java evaluates arguments left to right, so the token order matches the constructor's
      // parameter order; with 2 attributes and 1 verb this reads 26 tokens, then 2.
      for (int i=0; i<attCount; i++) {
         bospec.add(new BusObjSpecAttribute(stok.nextToken(), //name
                                            stok.nextToken(), //type
                                            stok.nextToken(), //size (maxLength)
                                            stok.nextToken(), //default marker
                                            stok.nextToken(), //cardinality marker
                                            getNullable(stok.nextToken()), //cardinality size (maxOccurs)
                                            stok.nextToken(), //key
                                            getNullable(stok.nextToken()), //app specific info
                                            stok.nextToken(), //labels
                                            stok.nextToken(), //isRequired
                                            stok.nextToken(), //isReadOnly
                                            stok.nextToken(), //isKey
                                            getNullable(stok.nextToken()))); //isForeignKey
      }            
            
     for (int i=0; i<verbCount; i++) {
        bospec.add(new BusObjSpecVerb(stok.nextToken(), //verb name
                                      getNullable(stok.nextToken()))); //verb app specific info
     }               
      
      return bospec;
      
   }
   
   /**
    * Only an exact match with the marker becomes null; null, "" and any other text pass through
    * unchanged.
    */
   private String getNullable(String str){
      return BO_EMPTY_STRING.equals(str) ? null : str;
   }
   
}
