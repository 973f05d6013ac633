/*
 * Formats millisecond durations as clock text and converts between positions and whole-second
 * percentages.
 */
package unnamed;

public class TimeFormatter {

    public String formatTime(long  time){
        int elapsedHours = (int) (time / 3600000);
        long elapsedMilSec = time % 3600000;
        int elapsedMinutes = (int) (elapsedMilSec / 60000);
        long elapseddueToMin = elapsedMilSec % 60000;
        int elapsedSeconds = (int) (elapseddueToMin / 1000);


        String elapsedHoursString = elapsedHours > 0 ? elapsedHours + ":" : "";
        String elapsedMinutesString = elapsedMinutes + ":";
        String elapsedSecondsString = elapsedSeconds < 10 ? "0" + elapsedSeconds : "" + elapsedSeconds;
        // Minutes are not zero-padded: 3725000 ms gives "1:2:05" and 65000 ms gives "1:05".
        return elapsedHoursString + elapsedMinutesString + elapsedSecondsString;
    }

    public int calculatePercent(long elapsed, long total){
        Double percentage=0.0;
        int elapsedSeconds = (int) (elapsed/1000);
        int totalSeconds=(int) (total/1000);
        // Works in whole seconds. A total under 1000 ms leaves totalSeconds at 0, which gives NaN
        // (read as 0) or Infinity (read as Integer.MAX_VALUE).
        percentage=((double)elapsedSeconds/totalSeconds)*100;
        return percentage.intValue();
    }

    public int percentToMillis(int percent, int total){

       // Drops sub-second parts first: 50% of 125500 uses 125 s, and 62.5 truncates to 62, giving
       // 62000.
       return  (int)((percent/100.0)*(total/1000))*1000;
    }
}
