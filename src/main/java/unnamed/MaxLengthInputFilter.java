package unnamed;

import android.text.InputFilter;

/**
 * Limits an edit field to a number of characters.
 */
public class MaxLengthInputFilter extends InputFilter.LengthFilter {
    public MaxLengthInputFilter(int max) {
        super(max);
    }
}
