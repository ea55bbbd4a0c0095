package weather;

public class Example {

	public static void main(String[] args) {
		WeatherAPI.WeatherInfo info = new WeatherAPI().getWeatherInfo(args[0], args[1]);
		System.out.println("SKY=" + info.SKY + " RAINFALL=" + info.RAINFALL + " TEMPERATURE=" + info.TEMPERATURE + " HUMIDITY=" + info.HUMIDITY);
	}
}
