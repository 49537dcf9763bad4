/*
 * Part of the server stand-in (see StubServer): one area of endpoints. Each area is one file in this
 * package; StubServer finds every class implementing Area and calls register once.
 */
package server;

public interface Area {
    /** Adds the area's endpoints: server.post("/path/{id}", call -> ...). */
    void register(StubServer server);
}
