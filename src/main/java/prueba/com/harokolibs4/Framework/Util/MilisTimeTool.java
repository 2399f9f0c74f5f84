/*
 * Static conversions between millisecond counts and hours, minutes and seconds, including an "XhYm
 * Zs" text form; every division truncates toward zero.
 */
package prueba.com.harokolibs4.Framework.Util;

public class MilisTimeTool {

	public static String milisDiffToHMSString(long milisStartTime, long milisEndTime) {
		// Throws unless end is strictly after start, so a zero-length span is rejected too.
		if(milisEndTime<=milisStartTime){
			throw new IllegalArgumentException("MilisEnd ha de ser mayor o igual que milisStart");
		}
		long elapsedmilis = milisEndTime - milisStartTime;
		return milisToHMSString(elapsedmilis);
	}

	public static String milisToHMSString(long TMS) {
		String resultado = "";

		// Example: 3725000 ms gives 3725 s, 1 h, a remainder of 125 s, 2 m and 5 s, so the result
		// is "1h2m 5s"; under an hour the hours part is left out, as in "2m 5s".
		long TS = TMS / 1000L;
		long TH = TS / 3600L;
		long rest = TS % 3600L;
		long TM = rest / 60L;
		TS = rest % 60L;

		String hs = (TH > 0L ? String.valueOf(TH) + "h" : "");
		String ms = String.valueOf(TM) + "m";
		String ss = String.valueOf(TS) + "s";

		resultado = hs + ms + " " + ss;
		return resultado;
	}

	/**
	 * Each part goes through Long.valueOf, so non-numeric text throws NumberFormatException; H=1,
	 * M=2, S=3 gives "3723000".
	 */
	public static String HMSStringToMilis(String H, String M, String S) {
		long TS = Long.valueOf(S) * 1000L;
		long TH = Long.valueOf(H) * 60L * 60000L;
		long TM = Long.valueOf(M) * 60000L;

		return String.valueOf(TH + TM + TS);
	}

	// Milisegundos a X
	public static long milisToHours(long tms){long seconds=tms/1000L;return seconds/3600L;}
	public static long milisToMinutes(long tms){long seconds=tms/1000L;return seconds/60L;}
	public static long milisToSeconds(long tms){return tms/1000L;}

	// X a milisegundos
	public static long hoursToMilis(long hours){return hours*60*60*1000L;}
	public static long minutesToMilis(long minutes){return minutes*60*1000L;}
	public static long secondsToMilis(long seconds){return seconds*1000L;}

	/**
	 * Unlike its neighbours, this is an instance method.
	 */
	public long daysToMilis(long days){
		return days*24*60*60*1000L;
	}
}
