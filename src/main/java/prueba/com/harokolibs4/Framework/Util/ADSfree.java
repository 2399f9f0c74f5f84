/*
 * Reports whether the system hosts file mentions any of seven ad-related host substrings, reading
 * it line by line and stopping after the first matching line.
 */
package prueba.com.harokolibs4.Framework.Util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ADSfree {

    private static final String HOSTSFILE = "/system/etc/hosts";
    public static boolean Areadsblocked( ) throws IOException {
        String split[] = new String[7];
        split[0] = "adserver";
        split[1] = "ads";
        split[2] = "googleads.g.doubleclick.net";
        split[3] ="admob.com";
        split[4] ="googleadservices.com";
        split[5] ="adsense";
        split[6] ="admob";
        int DisabledAds= 0;

        BufferedReader br = new BufferedReader(new FileReader(HOSTSFILE));

        /*read until hosts file ends or an ad host is found*/


        String line = br.readLine();
        // One line can add several matches, but the loop ends after that line, so any positive
        // count means a match was found.
        while (line != null && DisabledAds == 0) {
            for (int i = 0; i < 7; i = i + 1) {

                String adHost = split[i];
                if (line.contains(adHost)) {

                    DisabledAds = DisabledAds + 1;
                }
            }
            line = br.readLine();
        }



        br.close();



        if (DisabledAds > 0) {

            return true;
        }
        else{
            return false;}
    }


}
