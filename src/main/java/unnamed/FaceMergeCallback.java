/*
 * Handles the response of an image identification request for FaceMergeViewModel. When msg is "ok"
 * in any letter case and the tag list is non-empty, the first tag's label_name is stored in
 * identifyResult. Other outcomes send a failure message through AppUtils.postToExecutor when the
 * view model has a ctx. Every path clears isImgLoading.
 */
package unnamed;

import com.telnovan.huangmei.entity.gson.AiQQIdentifyEntity;
import com.telnovan.huangmei.mvvm.facemerge.FaceMergeViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FaceMergeCallback implements Callback<AiQQIdentifyEntity> {

    public final FaceMergeViewModel viewModel;

    public FaceMergeCallback(FaceMergeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onFailure(Call<AiQQIdentifyEntity> call, Throwable throwable) {
        if (viewModel.ctx != null) {
            // Network failures append the throwable's message to the user text.
            AppUtils.postToExecutor(viewModel.ctx, "识别失败，请更换其他图片或稍后重试:" + throwable.getMessage());
        }
        viewModel.isImgLoading.set(false);
    }

    @Override
    public void onResponse(Call<AiQQIdentifyEntity> call, Response<AiQQIdentifyEntity> response) {
        AiQQIdentifyEntity res = response.body();
        if (res.msg.equalsIgnoreCase("ok")) {
            // Only the first tag is kept; an empty or missing list counts as a failure.
            if (res.data != null && res.data.getTag_list() != null && res.data.getTag_list().size() > 0) {
                viewModel.identifyResult = res.data.getTag_list().get(0).label_name;
            } else {
                if (viewModel.ctx != null) {
                    AppUtils.postToExecutor(viewModel.ctx, "识别失败，请更换其他图片或稍后重试");
                }
            }
        } else {
            if (viewModel.ctx != null) {
                AppUtils.postToExecutor(viewModel.ctx, "识别失败，请更换其他图片或稍后重试");
            }
            viewModel.isImgLoading.set(false);
            return;
        }
        viewModel.isImgLoading.set(false);
    }
}
