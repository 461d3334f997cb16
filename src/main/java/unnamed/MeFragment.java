package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.antivirus.R;
import com.lorlebex.antivirus.main.PrivacyAndServiceActivity;
import com.lorlebex.antivirus.me.AboutActivity;
import com.lorlebex.antivirus.me.CleanDataActivity;
import com.lorlebex.antivirus.me.MainSettingActivity;

/** Me tab: settings, cleaning history, about, privacy policy and terms. */
public class MeFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        for (int id : new int[]{R.id.tv_settings, R.id.tv_clean_history, R.id.tv_about, R.id.tv_privacy, R.id.tv_terms}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (BatteryUtils.isFastClick(v.getId())) return;
        int id = v.getId();
        if (id == R.id.tv_settings) {
            startActivity(new Intent(getActivity(), MainSettingActivity.class));
        } else if (id == R.id.tv_clean_history) {
            startActivity(new Intent(getActivity(), CleanDataActivity.class));
        } else if (id == R.id.tv_about) {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        } else if (id == R.id.tv_privacy || id == R.id.tv_terms) {
            Intent intent = new Intent(getActivity(), PrivacyAndServiceActivity.class);
            intent.putExtra("gotoWebview", id == R.id.tv_privacy ? 0 : 1);
            startActivity(intent);
        }
    }
}
