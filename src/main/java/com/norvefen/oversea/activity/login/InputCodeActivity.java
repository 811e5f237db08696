/*
 * Sets up the screen where a code is typed. It draws the window edge to edge and hands window
 * insets for the root view to an adapter. It loads the layout, sets the header title and colours
 * the code field's border. It attaches click listeners to the next button, one more view and the
 * code field, plus a text watcher that also receives the next button. Each click listener gets
 * this activity and a mode number that selects its action.
 */
package com.norvefen.oversea.activity.login;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerix.cgmblelib.network.entity.xdrip.XdripDispatchAdapter;
import com.norvefen.oversea.R;
import com.norvefen.oversea.myView.CodeEditText;

import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class InputCodeActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Matches seven characters: one of A–C or a–b, a digit 1–9, four digits, then a letter A–L.
     * For example "B12345K" matches, while "B123456K" does not, because its sixth digit sits where
     * the final letter must be.
     */
    public final Pattern codePattern = Pattern.compile("[A-Ca-b][1-9][0-9]{4}[A-L]");
    public CodeEditText codeView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        getWindow().getDecorView();
        int sdk = Build.VERSION.SDK_INT;
        // window controller matching the running API level
        WindowCompat.setDecorFitsSystemWindows(window, false);
        getWindow().addFlags(128);
        setContentView(R.layout.activity_prepare_one);
        View root = findViewById(R.id.prepare_one);
        XdripDispatchAdapter adapter = new XdripDispatchAdapter(2);
        ViewCompat.setOnApplyWindowInsetsListener(root, adapter);

        TextView skipView = (TextView)findViewById(R.id.header_title);
        skipView.setText(R.string.code_title);

        codeView = (CodeEditText)findViewById(R.id.code_edit);
        codeView.setBorderColor(getColor(R.color.nv_bg));
        TextView nextView = (TextView)findViewById(R.id.next_btn);
        nextView.setOnClickListener(new InputCodeClickListener(this, 0));
        findViewById(2131296451)
                .setOnClickListener(new InputCodeClickListener(this, 1));
        codeView.setOnClickListener(new InputCodeClickListener(this, 2));

        codeView.addTextChangedListener(new CodeInputTextWatcher(this, nextView));
    }
}
