package flc.ast;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import qcxsk.buhe.xvfd.R;

/** Test host for a page fragment (the "content" extra) until the launcher HomeActivity hosts them. */
public class FragmentHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(android.R.id.custom);
        setContentView(root);
        try {
            Fragment fragment = (Fragment) ((Class<?>) getIntent().getSerializableExtra("content")).newInstance();
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment, "content").commitNow();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
