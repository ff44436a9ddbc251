// NOT COMPILED: out of the build. The cases of unnamed/RadioCheckListener.java whose targets are not in
// the build: kind 1 (ImagePublishActivity.onRadioChecked, which nothing in the build installs) and the
// default kind (FilterListFragment, missing). Moved here verbatim from RadioCheckListener.onCheckedChanged.
package unnamed;

/**
 * The branches read this.kind, this.target and checkedId as the listener's onCheckedChanged does,
 * and each ends with return, so no case falls through.
 */
final class RadioCheckListenerOutOfBuild {
    // ---- from RadioCheckListener.onCheckedChanged(): switch (this.kind) { case 0: ...
            case 1:
                ImagePublishActivity imagePublishActivity2 = (ImagePublishActivity) this.target;
                int publishFlag2 = ImagePublishActivity.initFlag;
                /**
                 * Kind 1 passes the checked id on unchanged; the publish screen decides what each
                 * button means.
                 */
                imagePublishActivity2.onRadioChecked(checkedId);
                return;
            default:
                /**
                 * Every kind other than 0 and 1 expects target to be a FilterListFragment.
                 */
                FilterListFragment fragment = (FilterListFragment) this.target;
                // The list scrolls back to the top. rb_0 selects sort 0 and any other button
                // selects 1.
                fragment.listView.k0(0);
                if (checkedId == R.id.rb_0) {
                    fragment.sortType = 0;
                } else {
                    fragment.sortType = 1;
                }
                // page is static, so it is reset to 1 before reloading to start from the first
                // page.
                FilterListFragment.page = 1;
                /**
                 * The refresh indicator is turned on before loadData runs with the new sortType
                 * and page 1.
                 */
                fragment.refreshLayout.setRefreshing(true);
                fragment.loadData();
                return;
    // }
}
