/*
 * Checks WeatherAPI against a local HTTP server that answers forecast queries from a text file:
 * two lookups that succeed and two that fail. The server is started once for the class, and all
 * java.net HTTP traffic is routed to it as a proxy.
 */
package weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import kma.KmaServer;

public class WeatherAPITest {

	static HttpServer server;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the OS choose a free port, which getAddress() then reports.
		server = KmaServer.start(0, "stubs/kma/observations.txt");
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void readsTheHourAtTheFixedGridPoint() {
		// The server matches base_time exactly, so these values depend on the base_time WeatherAPI
		// derives from 1435.
		WeatherAPI.WeatherInfo info = new WeatherAPI().getWeatherInfo("20261216", "1435");
		assertEquals("구름많음", info.SKY);
		assertEquals("확인안됨", info.RAINFALL);
		assertEquals(2.3, info.TEMPERATURE, 0);
		assertEquals(85, info.HUMIDITY, 0);
	}

	@Test
	public void readsTheGridPointOfThePlace() {
		WeatherAPI.WeatherInfo info = new WeatherAPI().getWeatherInfo("20261216", "1400", 37.5665, 126.9780);
		assertEquals("흐림", info.SKY);
		assertEquals("눈", info.RAINFALL);
		assertEquals(-1.5, info.TEMPERATURE, 0);
		assertEquals(90, info.HUMIDITY, 0);
	}

	@Test
	public void failuresGiveTheEmptyResult() {
		// A time with no matching lines and a malformed time must both leave null strings and zero
		// numbers.
		for (String hhmm : new String[] { "0900", "1" }) {
			WeatherAPI.WeatherInfo info = new WeatherAPI().getWeatherInfo("20261216", hhmm);
			assertNull(info.SKY);
			assertNull(info.RAINFALL);
			assertEquals(0, info.TEMPERATURE + info.HUMIDITY, 0);
		}
	}
}
