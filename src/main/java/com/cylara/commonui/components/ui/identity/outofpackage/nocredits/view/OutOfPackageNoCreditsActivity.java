package com.cylara.commonui.components.ui.identity.outofpackage.nocredits.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.cylara.commonui.ResourceIds;
import com.cylara.commonui.databinding.OutOfPackageNoCreditsBinding;
import com.cylara.logic.model.Video;
import com.cylara.logic.utils.StringUtils2;

import org.parceler.Parcels;

/**
 * The show is out of the provider's package and the viewer has no credits left: it says so, and
 * Close or back returns to the player with 1499 (the player closes).
 */
public class OutOfPackageNoCreditsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OutOfPackageNoCreditsBinding binding = DataBindingUtil.setContentView(this, ResourceIds.Layout.out_of_package_no_credits);
        Parcelable wrapped = getIntent().getParcelableExtra("video");
        Video video = wrapped == null ? null : Parcels.unwrap(wrapped);
        binding.message.setText(String.format("This %s show is not included in your TV provider package, and you have no credits left.",
                StringUtils2.orDefault(video == null ? null : video.getBrandDisplayTitle(), "")));
        binding.close.setOnClickListener(v -> close());
    }

    @Override
    public void onBackPressed() {
        close();
    }

    private void close() {
        setResult(1499);
        finish();
    }
}
