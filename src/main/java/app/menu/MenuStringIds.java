/*
 * A static table of fourteen integers named resourceIds, whose first two entries are equal.
 */
package app.menu;

public class MenuStringIds {

    public static final int[] resourceIds = {2131820734, 2131820734, 2131820584, 2131820585, 2131820918, 2131821000,
            2131821004, 2131821039, 2131820711, 2131820710, 2131820698, 2131820685, 2131820703, 2131820630};
}
