package stubs.server.roco;

/**
 * The messages, in pages (offset, limit).
 */
final class MessageEndpoints implements RocoApiServer.Feature {

    @Override
    public void register(RocoApiServer server) {
        server.route("GET", "/messages", request -> ArticleEndpoints.page(ArticleEndpoints.objects(server, "messages"), request.query));
    }
}
