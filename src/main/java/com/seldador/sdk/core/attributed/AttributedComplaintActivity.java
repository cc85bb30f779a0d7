/*
 * Empty activity with no behaviour of its own; the widget route tests expect it as the complaint
 * target.
 */
package com.seldador.sdk.core.attributed;

import androidx.appcompat.app.AppCompatActivity;

public class AttributedComplaintActivity extends AppCompatActivity {
}
