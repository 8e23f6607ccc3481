/*
 * Shows the outcome of a face comparison and passes it to the SDK's result listener. onCreateView
 * inflates the result layout, and initViews binds the views, applies dark colours if that page
 * style is set, and switches to failure content when the error code is nonzero. Both the button
 * click and onReady lead to onConfirm. onConfirm reads the compareResult given to the constructor,
 * notifies the listener and finishes the fragment.
 */
package com.tencent.could.huiyansdk.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.could.component.common.eventreport.utils.EventReportUtils;
import com.tencent.could.huiyansdk.R;
import com.tencent.could.huiyansdk.api.HuiYanAuthResultListener;
import com.tencent.could.huiyansdk.api.HuiYanSdk;
import com.tencent.could.huiyansdk.entity.CompareResult;
import com.tencent.could.huiyansdk.enums.PageColorStyle;
import com.tencent.could.huiyansdk.utils.Logger;

public class AuthResultFragment extends AuthActionFragment {

    public RelativeLayout resultPage;
    public ImageView resultImage;
    public TextView resultText;
    public TextView reasonText;
    public Button resultButton;

    /**
     * Comparison outcome fixed at construction; an error code of zero means success, and any other
     * value means failure.
     */
    public CompareResult compareResult;

    public AuthResultFragment(CompareResult compareResult){
        this.compareResult = compareResult;
    }

    public final void initViews(View view){
        resultPage = view.findViewById(R.id.txy_result_page);
        resultImage = view.findViewById(R.id.txy_result_image);
        resultText = view.findViewById(R.id.txy_result_text);
        reasonText = view.findViewById(R.id.txy_result_reason_text);
        resultButton = view.findViewById(R.id.txy_result_btn);

        PageColorStyle colorStyle = HuiYanSdk.getInstance().getPageColorStyle();
        // The dark style recolours only the page background, the result text and the button text;
        // the reason text and image keep their layout colours.
        if (colorStyle == PageColorStyle.Dark) {
            resultPage.setBackgroundColor(getResources().getColor(R.color.txy_black));
            resultText.setTextColor(getResources().getColor(R.color.txy_white));
            resultButton.setTextColor(getResources().getColor(R.color.txy_white));
        }

        // Returning here also skips attaching the click handler below, so the button has no action
        // for a null result.
        if(compareResult == null){
            Logger.getInstance().logError("AuthResultFragment", "compareResult is null");
            return;
        }

        // A zero code leaves the layout's own success image and text untouched; only failures
        // replace them here.
        if (compareResult.getErrorCode() != 0) {
            resultImage.setImageDrawable(getResources().getDrawable(R.drawable.txy_auth_fail));
            resultText.setText(R.string.txy_auth_fail);
            resultButton.setText(R.string.txy_exit);
            // A blank error message falls back to a packaged generic reason string, so the reason
            // line is never left empty on failure.
            if (compareResult.getErrorMsg().equals("")){
                reasonText.setText(getText(R.string.txy_show_auth_result_error));
            }else {
                reasonText.setText(compareResult.getErrorMsg());
            }
        }

        resultButton.setOnClickListener(this::onResultButtonClick);
    }

    private void onResultButtonClick(View v) {
        onConfirm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored in the inherited rootView field before the superclass call,
        // which supplies the view that is returned.
        rootView = inflater.inflate(R.layout.txy_huiyan_fragment_auth_result, container, false);
        initViews(rootView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onReady() {
        // onConfirm is queued through postToUi instead of being run directly from this callback.
        postToUi(this::restoreResultAndExit);
    }

    private void restoreResultAndExit() {
        onConfirm();
    }

    // A failed comparison is reported and handed to the listener's onFail; a successful one hands the face id token to its onSuccess.
    public final void onConfirm(){
        if (compareResult.getErrorCode() != 0) {
            // Only failures are sent to event reporting; the success branch reports nothing.
            EventReportUtils.reportAuthResult(compareResult.getErrorCode(), compareResult.getErrorMsg());
            HuiYanAuthResultListener listener = HuiYanSdk.getInstance().session.listener;
            if (listener != null) {
                listener.onFail(compareResult.getErrorCode(), compareResult.getErrorMsg(), HuiYanSdk.Holder.INSTANCE.faceIdToken.getCustomerFaceIdToken());
            }
            // The fragment finishes whether or not a listener was registered.
            finishFragment();
        } else {
            HuiYanAuthResultListener listener = HuiYanSdk.getInstance().session.listener;
            // On success with no listener there is no one to receive the token, so a toast is
            // shown instead, and the fragment still finishes.
            if (listener == null) {
                Toast.makeText(HuiYanSdk.Holder.INSTANCE.getContext(), getText(R.string.txy_show_auth_call_back_nil), Toast.LENGTH_SHORT).show();
                finishFragment();
                return;
            }
            listener.onSuccess(HuiYanSdk.Holder.INSTANCE.faceIdToken.getCustomerFaceIdToken());
            finishFragment();
        }
    }
}
