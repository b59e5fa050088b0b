package PrineVel.metadata.client;

import PrineVel.metadata.MetadataMessageException;
import PrineVel.metadata.MetadataTransportException;

/**
 * Queries about the server itself.
 */
public interface ServerMetadataQueries {

    /**
 * @return String
 */
    public String getServerMode() throws MetadataTransportException, MetadataMessageException;

    /**
 * @return String
 */
    public String getServerLocale() throws MetadataTransportException, MetadataMessageException;

}
