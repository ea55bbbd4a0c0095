/*
 * Command-line demo that fetches one weather reading for a date and time and prints its four
 * fields.
 */
package weather;

public class Example {

	public static void main(String[] args) {
		WeatherAPI api = new WeatherAPI();
		// Four or more arguments add the two parsed doubles; with only three, the third is
		// ignored.
		WeatherAPI.WeatherInfo info = args.length > 3
				? api.getWeatherInfo(args[0], args[1], Double.parseDouble(args[2]), Double.parseDouble(args[3]))
				: api.getWeatherInfo(args[0], args[1]);
		System.out.println("SKY=" + info.SKY + " RAINFALL=" + info.RAINFALL + " TEMPERATURE=" + info.TEMPERATURE + " HUMIDITY=" + info.HUMIDITY);
	}
}
