/*
 * Single-method callback that receives a StringPair of label and value.
 */
package app.home.adapter;

public interface SelectionListener {
    void onSelected(StringPair stringPair);
}
