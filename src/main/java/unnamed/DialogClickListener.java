package unnamed;

import android.content.DialogInterface;

import com.telnovan.huangmei.framework.WebActivity;
import com.telnovan.huangmei.mvvm.artist.ArtistActivity;
import com.telnovan.huangmei.mvvm.board.BoardListActivity;
import com.telnovan.huangmei.mvvm.drama.DramaDetailActivity;
import com.telnovan.huangmei.mvvm.faceany.FaceAnyActivity;
import com.telnovan.huangmei.mvvm.fp.FacePatternActivity;
import com.telnovan.huangmei.mvvm.fp.FacePatternListActivity;
import com.telnovan.huangmei.mvvm.image.ImagePublishActivity;
import com.telnovan.huangmei.mvvm.image.PicPager2Activity;
import com.telnovan.huangmei.mvvm.lyric.SimpleLyricActivity;
import com.telnovan.huangmei.mvvm.organization.OrganizationActivity;
import com.telnovan.huangmei.mvvm.show.ShowActivity;
import com.telnovan.huangmei.mvvm.show.ShowForecastActivity;
import com.telnovan.huangmei.mvvm.user.UserInfoActivity;

/**
 * kind picks which activity's initFlag is read. Only kinds 2 and 10 dismiss the dialog, and kind 9
 * does nothing.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    private final void handleClick(DialogInterface dialogInterface, int which) {
    }

    public DialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                int artistFlag = ArtistActivity.initFlag;
                return;
            case 1:
                int boardFlag = BoardListActivity.initFlag;
                return;
            case 2:
                int dramaFlag = DramaDetailActivity.initFlag;
                dialogInterface.dismiss();
                return;
            case 3:
                int faceAnyFlag = FaceAnyActivity.initFlag;
                return;
            case 4:
                int facePatternFlag = FacePatternActivity.initFlag;
                return;
            case 5:
                int facePatternListFlag = FacePatternListActivity.initFlag;
                return;
            case 6:
                int imagePublishFlag = ImagePublishActivity.initFlag;
                return;
            case 7:
                int organizationFlag = OrganizationActivity.initFlag;
                return;
            case 8:
                int picPagerFlag = PicPager2Activity.initFlag;
                return;
            case 9:
                return;
            case 10:
                int showFlag = ShowActivity.initFlag;
                dialogInterface.dismiss();
                return;
            case 11:
                int showForecastFlag = ShowForecastActivity.initFlag;
                return;
            case 12:
                int lyricFlag = SimpleLyricActivity.initFlag;
                return;
            case 13:
                int userInfoFlag = UserInfoActivity.initFlag;
                return;
            default:
                int webFlag = WebActivity.initFlag;
                return;
        }
    }
}
