// Stand-in for the third-party Singapore vehicle-number validator that VehicleNoValidator calls under
// its renamed name ah.b_2 (no registry here serves it). b(String) tells whether a registration number
// (prefix of one to three letters, number 1 to 9999, check letter; spaces and case ignored) is well
// formed and its check letter right; input it can't read throws c_2.
package ah;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class b_2 {
    private static final Pattern NUMBER = Pattern.compile("([A-Z]{1,3})([1-9][0-9]{0,3})([A-Z])");
    private static final int[] WEIGHTS = {9, 4, 5, 4, 3, 2};
    private static final String CHECK_LETTERS = "AZYXUTSRPMLKJHGEDCB";

    private b_2() {
    }

    public static boolean b(String vehicleNo) throws c_2 {
        if (vehicleNo == null || vehicleNo.isBlank()) {
            throw new c_2("No vehicle number given");
        }
        String plate = vehicleNo.replace(" ", "").toUpperCase(Locale.ROOT);
        if (!plate.matches("[A-Z0-9]+")) {
            throw new c_2("Unreadable vehicle number: " + vehicleNo);
        }
        Matcher parts = NUMBER.matcher(plate);
        if (!parts.matches()) {
            return false;
        }
        // The last two prefix letters (a single letter stands second, after a 0), then four digits.
        String letters = parts.group(1);
        String digits = String.format(Locale.ROOT, "%04d", Integer.parseInt(parts.group(2)));
        int[] values = new int[6];
        values[0] = letters.length() > 1 ? letters.charAt(letters.length() - 2) - 'A' + 1 : 0;
        values[1] = letters.charAt(letters.length() - 1) - 'A' + 1;
        for (int i = 0; i < 4; i++) {
            values[i + 2] = digits.charAt(i) - '0';
        }
        int sum = 0;
        for (int i = 0; i < 6; i++) {
            sum += values[i] * WEIGHTS[i];
        }
        return parts.group(3).charAt(0) == CHECK_LETTERS.charAt(sum % 19);
    }
}
