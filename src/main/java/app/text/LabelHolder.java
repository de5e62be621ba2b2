/*
 * The constructor takes a text argument but stores nothing, so instances carry no state.
 */
package app.text;

public class LabelHolder {

    public LabelHolder(String text) {
    }
}
