/*
 * Fetches a forecast XML document for a date, hour and grid cell from a REST service and reduces
 * it to sky, precipitation, temperature and humidity values. Both getWeatherInfo overloads cut the
 * time down to the hour, call restClient, then pass the text to parsingInfo; the second overload
 * first maps latitude and longitude to grid cells with toGrid. Failures are printed, and an
 * unfilled or partly filled WeatherInfo is returned instead of an exception.
 */
package weather;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.xml.xpath.XPathExpressionException;

import org.apache.cxf.helpers.IOUtils;
import org.apache.cxf.io.CachedOutputStream;
import org.xml.sax.SAXException;

import xml.XMLParser;

public class WeatherAPI {

	/**
	 * Non-static inner class, so each instance is tied to a WeatherAPI object; unset fields stay
	 * null or 0.0.
	 */
	public class WeatherInfo {	// 날씨 정보 리턴을 위한 내부클래스
		String SKY;
		String RAINFALL;
		double TEMPERATURE;
		double HUMIDITY;
	}
	
	// REST API 호출
	private static String restClient(String yyyymmdd, String hhmm, int nx, int ny) throws Exception { // yyyymmdd > 년월일
																																//hhmm > 시간			
		String addr =  "http://newsky2.kma.go.kr/service/SecndSrtpdFrcstInfoService/ForecastGrib?ServiceKey=";
		String serviceKey = "YOUR_SERVICE_KEY";
		String parameter = "";														
		
		parameter += "&" + "base_date=" + yyyymmdd;				// date(년월일)
		parameter += "&" + "base_time=" + hhmm;				    // 시간(hh00)
		parameter += "&" + "nx=" + nx;							// X 좌표
		parameter += "&" + "ny=" + ny;							// Y 좌표
		
		// The key comes right after "ServiceKey=", and each parameter starts with its own "&".
		addr = addr + serviceKey + parameter;
			
		URL url = new URL(addr);
		InputStream in = url.openStream();
		CachedOutputStream bos = new CachedOutputStream();
		// The finally block closes both streams even if copying fails; the buffered text is read
		// afterwards.
		try{
		IOUtils.copy(in, bos);
		}finally{
		in.close();
		bos.close();
		}
		
		return bos.getOut().toString();	
	}
	
	// 위경도를 기상청 5km 격자(nx, ny)로 변환 (Lambert conformal conic)
	private static int[] toGrid(double lat, double lon) {
		double d = Math.PI / 180, re = 6371.00877 / 5.0;
		double sn = Math.log(Math.cos(30 * d) / Math.cos(60 * d)) / Math.log(Math.tan(75 * d) / Math.tan(60 * d));
		double sf = Math.pow(Math.tan(60 * d), sn) * Math.cos(30 * d) / sn;
		double ro = re * sf / Math.pow(Math.tan(64 * d), sn);
		double ra = re * sf / Math.pow(Math.tan(45 * d + lat * d / 2), sn);
		// IEEEremainder wraps the longitude difference into about ±π before it is scaled by sn.
		double theta = Math.IEEEremainder((lon - 126) * d, 2 * Math.PI) * sn;
		// Math.floor rounds toward negative infinity, so the added offsets also decide which cell
		// a point on a boundary falls into.
		return new int[] { (int) Math.floor(ra * Math.sin(theta) + 43.5), (int) Math.floor(ro - ra * Math.cos(theta) + 136.5) };
	}

	// 요청한 파라미터의 값들만 XML에서 추출
	private WeatherInfo parsingInfo(String xml){
		WeatherInfo info = new WeatherInfo();		
		XMLParser parser = new XMLParser();
		// Values are chosen by item position, so they depend on the order of items in the
		// response.
		String xpath_Sky ="/response/body/items/item[5]/obsrValue";
		String xpath_Rainfall ="/response/body/items/item[2]/obsrValue";
		String xpath_Temperature ="/response/body/items/item[6]/obsrValue";
		String xpath_Humidity ="/response/body/items/item[3]/obsrValue";
		try{
			//하늘상태 코드(1:맑음,2:구름조금,3:구름많음,4:흐림)
			String tmpSky = parser.getValue(xml,xpath_Sky);
			// A non-numeric value makes parseInt throw NumberFormatException, which this catch
			// does not list, so it reaches the caller's catch.
			switch(Integer.parseInt(tmpSky)){
			case 1: info.SKY="맑음"; break;
			case 2: info.SKY="구름조금"; break;
			case 3: info.SKY="구름많음"; break;
			case 4: info.SKY="흐림"; break;
			default : info.SKY="확인안됨"; break;
			}			
			//강수형태 코드(0:없음,1:비,2:진눈개비,3:눈)
			String tmpfall = parser.getValue(xml,xpath_Rainfall);
			switch(Integer.parseInt(tmpfall)){
			case 0: info.RAINFALL="없음"; break;
			case 1: info.RAINFALL="비"; break;
			case 2: info.RAINFALL="진눈개비"; break;
			case 3: info.RAINFALL="눈"; break;
			default : info.RAINFALL="확인안됨"; break;
			}						
			String tmptemp = parser.getValue(xml,xpath_Temperature);
			info.TEMPERATURE = Double.parseDouble(tmptemp);			
			String tmphumi = parser.getValue(xml,xpath_Humidity);
			info.HUMIDITY = Double.parseDouble(tmphumi);
		}catch(XPathExpressionException |SAXException| IOException e) {
			e.printStackTrace();
		}
		return info;
	}
	public WeatherInfo getWeatherInfo(String yyyymmdd,String hhmm){
		 WeatherInfo getinfo = new WeatherInfo();
		try{
		// Only the first two characters are kept; for example, "1437" becomes "1400". Input
		// shorter than two characters throws, and the empty info is returned.
		String hh = hhmm.substring(0, 2);
		hh += "00";
		String xml = restClient(yyyymmdd,hh,66,101);	
		getinfo=parsingInfo(xml);
		}catch(Exception e){
			e.printStackTrace();
		}
		return getinfo;
	}
	public WeatherInfo getWeatherInfo( String yyyymmdd,String hhmm , double latitude , double longitude){
		WeatherInfo getinfo = new WeatherInfo();
		try{
		String hh = hhmm.substring(0, 2);
		hh += "00";
		int[] grid = toGrid(latitude, longitude);
		String xml = restClient(yyyymmdd,hh,grid[0],grid[1]);	
		getinfo=parsingInfo(xml);
		}catch(Exception e){
			e.printStackTrace();
		}
		return getinfo;
		
		}
	
}
