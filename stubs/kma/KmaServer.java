// Stand-in for the KMA forecast service (ForecastGrib): answers each request from a data file.
package kma;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

public class KmaServer {

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : "stubs/kma/observations.txt");
	}

	public static HttpServer start(int port, String file) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/service/SecndSrtpdFrcstInfoService/ForecastGrib", ex -> {
			String[] want = { "base_date", "base_time", "nx", "ny" };
			for (String p : ex.getRequestURI().getQuery().split("&"))
				for (int i = 0; i < 4; i++)
					if (p.startsWith(want[i] + "=")) want[i] = p.substring(p.indexOf('=') + 1);
			// Each item has only category and obsrValue, with no header; the KMA service also
			// sends a resultCode header and baseDate, baseTime, nx and ny per item.
			StringBuilder xml = new StringBuilder("<response><body><items>");
			for (String line : Files.readAllLines(Paths.get(file))) {
				String[] f = line.split(" ");
				if (line.startsWith(String.join(" ", want) + " "))
					xml.append("<item><category>" + f[4] + "</category><obsrValue>" + f[5] + "</obsrValue></item>");
			}
			byte[] body = xml.append("</items></body></response>").toString().getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		return server;
	}
}
