/*
 * Shows short snackbars with centered text, a text size taken from a dimension resource and white
 * action text. showSnackbar displays given text on a given view. showSnackbarForSettings displays
 * a permissions message over the activity's content, with an action that opens this app's page in
 * system settings.
 */
package com.zentetec.community.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zentetec.traham.R;

public class SnackbarUtil {

    private static void styleSnackbar(Snackbar snackbar, View view) {
        TextView snackText = snackbar.getView().findViewById(R.id.snackbar_text);
        // setTextAlignment exists only from API 17 on, so older devices center the text with
        // gravity instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            snackText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            snackText.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // getDimension already returns pixels, so the PX unit stops them from being scaled a
        // second time.
        snackText.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimension(R.dimen.snackbar_text_size));
        TextView snackAction = snackbar.getView().findViewById(R.id.snackbar_action);
        snackAction.setTextColor(Color.WHITE);
    }

    public static void showSnackbar(View view, String text) {
        Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_SHORT);
        styleSnackbar(snackbar, view);
        snackbar.show();
    }

    public static void showSnackbarForSettings(Activity activity) {
        // The activity's content root lets the snackbar appear without the caller passing a view.
        View view = activity.findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(view, R.string.permissions_do_not_ask_again, Snackbar.LENGTH_SHORT);
        styleSnackbar(snackbar, view);
        snackbar.setAction(R.string.confirm, view1 -> {
            // The package URI makes settings open this app's details page. NEW_TASK starts that
            // page as a new task.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        });
        snackbar.show();
    }

}
