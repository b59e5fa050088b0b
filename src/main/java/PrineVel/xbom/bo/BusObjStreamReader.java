/*
 * Parses a UTF-8 token stream delimited by byte 0x03 and reports it to a BusObjHandler in the
 * callback order that BusObjEncoder uses. Each object starts with a header of a marker token and
 * six fields. Its attributes follow in schema order: a data attribute takes one token, and a child
 * attribute takes a count followed by that many nested objects. The schema supplies the attribute
 * order and the expected attribute count.
 */
package PrineVel.xbom.bo;

import PrineVel.io.CxStreamTokenizer;
import PrineVel.xbom.BusObjDocumentException;
import PrineVel.xbom.bx.BusObjSpecConstants;
import PrineVel.xbom.model.BusObjSchema;
import PrineVel.xbom.model.BusObjSpecAttribute;
import PrineVel.xbom.model.BusObjSpecDefinition;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public class BusObjStreamReader
    implements BusObjSpecConstants
{
    @SuppressWarnings("unused")
	private static final String copyright =
        "(C) Copyright Example Vendor 1997, 2003.";

    /**
     * Sentinel tokens: CxIgnore becomes a null value and CxBlank becomes an empty string.
     */
    private static final String CX_IGNORE = "CxIgnore";
    private static final String CX_BLANK = "CxBlank";
    private static final byte TOKEN_DELIMITER = (byte)0x03;

    private static final String BO_HEADER = "BusinessObject";

    static class BusObjInfo {
        String m_name, m_version, m_verb, m_locale;
        boolean m_delta;
        int m_attrNum;

        /**
         * Fields arrive in header order: name, version, delta, verb, locale, attribute count, so
         * delta comes before verb. A non-numeric count throws NumberFormatException, and any delta
         * text other than true, in any case, reads as false.
         */
        BusObjInfo(String name, String version, String deltaStr, String verb, String locale, String attrNumStr)
        {
            m_name = name;
            m_version = version;
            m_verb = verb;
            m_locale = locale;
            m_delta = Boolean.parseBoolean(deltaStr);
            m_attrNum = Integer.parseInt(attrNumStr);
        }
    }

    private final BusObjSchema bsDir;
    private final BusObjHandler delegate;

    public BusObjStreamReader(BusObjSchema bsDir, BusObjHandler delegate)
    {
        this.bsDir = bsDir;
        this.delegate = delegate;
    }

    public void read(InputStream in)
        throws BusObjDocumentException, IOException
    {
        CxStreamTokenizer tokener = new CxStreamTokenizer(in, TOKEN_DELIMITER, "UTF-8");
        BusObjInfo info = getBusObjInfo(tokener);
        String name = info.m_name;
        BusObjContext topCtx =
            new BusObjContext(bsDir.getBusObjSpecDefinition(name), name);
        delegate.onBusObjDefinitionBegin(topCtx, info.m_version, info.m_verb,
            info.m_locale, info.m_delta);
        readBusObj(tokener, topCtx);
        delegate.onBusObjDefinitionEnd(topCtx);
    }

    private BusObjInfo getBusObjInfo(CxStreamTokenizer tokener)
        throws BusObjDocumentException, IOException
    {
        String token = tokener.nextToken();
        // Every object, root or child, must start with this marker token.
        if (! BO_HEADER.equals(token)) {
            throw new BusObjDocumentException("Invalid Business Object header \"" + token + "\"");
        }
        BusObjInfo info = new BusObjInfo(tokener.nextToken(), tokener.nextToken(),
            tokener.nextToken(), tokener.nextToken(), tokener.nextToken(), tokener.nextToken());

        String name = info.m_name;
        // The declared attribute count must equal the schema's count, because attributes are
        // matched by position; for example, a definition with 5 attributes rejects a header that
        // declares 4.
        if (bsDir.getBusObjSpecDefinition(name).getAttributes().size() != info.m_attrNum) {
            throw new BusObjDocumentException("Wrong number of attributes for child Business Object type \"" + name + "\"");
        }
        return info;
    }

    private void readBusObj(CxStreamTokenizer tokener, BusObjContext ctx)
        throws BusObjDocumentException, IOException
    {
        BusObjSpecDefinition bs = ctx.getBusObjDefinition();
        for (BusObjSpecAttribute attr : (Collection<BusObjSpecAttribute>) bs.getAttributes()) {
            if (attr.isBusObj()) {
                readChildAttribute(tokener, ctx, attr);
            } else {
                readDataAttribute(tokener, ctx, attr);
            }
        }
    }

    private void readDataAttribute(CxStreamTokenizer tokener, BusObjContext ctx,
            BusObjSpecAttribute attr)
        throws BusObjDocumentException, IOException
    {
        String token = tokener.nextToken();

        if (CX_IGNORE.equals(token)) {
            token = null;
        } else if (CX_BLANK.equals(token)) {
            token = "";
        }
        delegate.onBusObjAttribute(ctx, attr.getOrdinalPosition(), token);
    }

    private void readChildAttribute(CxStreamTokenizer tokener, BusObjContext ctx,
            BusObjSpecAttribute attr)
        throws BusObjDocumentException, IOException
    {
        // Single and multiple child attributes are both encoded as a count followed by that many
        // objects. A count of 0 means absent, and the handler then gets a null context.
        int count = Integer.parseInt(tokener.nextToken());
        int ordinal = attr.getOrdinalPosition();
        BusObjSpecDefinition childBs =
            bsDir.getBusObjSpecDefinition(attr.getTypeDesc());
        BusObjContext childrenCtx = (count == 0)? null:
            new BusObjContext(childBs, attr.getName());
        delegate.onBusObjChildDefinitionBegin(ctx, ordinal, childrenCtx, count);
        for (int i = 0; i < count; ++i) {
            // Each child carries a full header, but only its version, verb and delta are passed
            // on. Its attribute count is checked against the definition named in that header, not
            // against the attribute's type.
            BusObjInfo info = getBusObjInfo(tokener);
            delegate.onBusObjChildObjectBegin(childrenCtx, i, info.m_version,
                info.m_verb, info.m_delta);
            readBusObj(tokener, childrenCtx);
            delegate.onBusObjChildObjectEnd(childrenCtx);
            // consume the token that follows each child object
            tokener.nextToken();
        }
        delegate.onBusObjChildDefinitionEnd(ctx, childrenCtx);
    }
}
