/* Stand-in for the app's backend (not served): runs the stand-in server by hand.
   Usage: java -cp <classes>:<gson> server.Main [port] [seed.json]  (port 0 or none = any free port). */
package server;

import java.nio.file.Paths;

public class Main {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = args.length > 1 ? new StandInServer(Paths.get(args[1])) : new StandInServer();
        server.start(port);
        System.out.println(server.url());
    }
}
