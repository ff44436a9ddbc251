/*
 * Shows a paged, filterable list of opera artists loaded from a Bmob backend, with a row of filter
 * tags and three picker dialogs (genre, role, special honour). onCreate builds the views, tag row
 * and dialogs, then calls fetchArtist. fetchArtist turns the current page and the filter fields
 * (genres selection, roleTag, special) into a BmobQuery, and LoadArtistsFindListener puts the
 * results into artistItems and updates the adapter's load-more flags and the empty view. Because
 * artistItems is the list the adapter was built with, filling it in place is what updates the
 * screen. Genres come from the Paper cache or defaults and are refreshed by GenreFindListener, and
 * the full artist list is cached under "data_artist".
 */
package com.telnovan.huangmei.mvvm.artist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.couplower.yu.R;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.mvvm.genre.Genre;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInstallChecker;
import unnamed.ContextUtils;
import unnamed.ActivityAction;
import unnamed.ActivityClickListener;
import unnamed.ArtistAdapter;
import unnamed.ArtistItemClickListener;
import unnamed.ArtistTagClickListener;
import unnamed.AdSlots;
import com.telnovan.huangmei.framework.BaseActivity;
import unnamed.AppPrefs;
import unnamed.ActionRunnable;
import unnamed.CancelClickListener;
import kotlin.collections.CollectionsKt;
import androidx.core.content.ContextCompat;
import unnamed.FeatureFlags;
import unnamed.FeedAdLoader;
import unnamed.GenreDefaults;
import unnamed.IndexedRunnable;
import unnamed.LabeledNumber;
import kotlin.Lazy;
import unnamed.LoadMoreListener;
import com.telnovan.huangmei.framework.ToolbarRoller;
import kotlin.text.StringsKt;
import unnamed.TagState;
import kotlin.Unit;
import unnamed.ViewUtils;
import androidx.appcompat.app.ActionBar;

public final class ArtistListActivity extends BaseActivity {
  public RecyclerView rv_opera_tags;
  public LinearLayout ll_top;
  public RecyclerView rv_artist;
  public SwipeRefreshLayout refresh;
  public ArtistAdapter adapter;
  public FeedAdLoader feedAdLoader;
  /**
   * Full artist list ordered by pinyin (at most 300 from the backend), read from or written to the
   * Paper key "data_artist"; it stays null until the cache is read or the query returns.
   */
  public ArrayList<Artist> allArtists;
  public SimpleBrvahAdapter typeAdapter;
  public SimpleBrvahAdapter gAdapter;
  public RecyclerView gRv;
  public SimpleBrvahAdapter sAdapter;
  public RecyclerView sRv;
  public AlertDialog genreDialog;
  public AlertDialog roleDialog;
  public AlertDialog spDialog;
  /**
   * Built on the first getValue() call, so the empty view is only created once a load has to show
   * or hide it.
   */
  public final Lazy emptyView =
          kotlin.LazyKt.lazy(new ActivityAction(this, 0));
  /**
   * Label of the special-honours tag; resetFilters puts it back after a selection has replaced it.
   */
  public final String specialTag = "⭐";
  /**
   * Backing list of the artist adapter; it is only changed in place (clear/addAll) so the adapter
   * keeps seeing the same list.
   */
  public final ArrayList<Artist> artistItems =
          new ArrayList<Artist>();
  /**
   * One-based page number; fetchArtist skips (page - 1) * pageSize rows and treats page 1 as a
   * fresh load.
   */
  public int page = 1;
  public final int pageSize = 10;
  public final ArrayList<TagState> tags = new ArrayList<TagState>();
  public final ArrayList<LabeledNumber> sTags =
          new ArrayList<LabeledNumber>();
  public ArrayList<Genre> genres =
          new ArrayList<Genre>();
  /**
   * Blank roleTag or special means no filter: fetchArtist tests both with isBlank before adding a
   * condition.
   */
  public String roleTag = "";
  public String special = "";

  // Entries of the special-honours dialog: label and icon
  {
    LabeledNumber plumBlossom = new LabeledNumber();
    plumBlossom.text = "梅花奖";
    plumBlossom.number = com.telnovan.huangmei.R.drawable.ic_ppa;
    sTags.add(plumBlossom);
    LabeledNumber master = new LabeledNumber();
    master.text = "流派宗师";
    master.number = com.telnovan.huangmei.R.drawable.p_master;
    sTags.add(master);
    LabeledNumber six = new LabeledNumber();
    six.text = "六大名旦";
    six.number = com.telnovan.huangmei.R.drawable.the6;
    sTags.add(six);
    LabeledNumber ten = new LabeledNumber();
    ten.text = "十大名旦";
    ten.number = com.telnovan.huangmei.R.drawable.the10;
    sTags.add(ten);
    LabeledNumber red = new LabeledNumber();
    red.text = "红脸王";
    red.number = com.telnovan.huangmei.R.drawable.thered;
    sTags.add(red);
  }

  /**
   * Returns every filter to its default: no tag selected, tag labels restored, no genre selected,
   * blank role and special, page 1. It re-enables load-more by clearing loading and setting
   * hasMoreData. It does not start a query, so the caller must still call fetchArtist.
   */
  public final void resetFilters() {
    for (TagState tagState : tags) {
      tagState.setSelected(false);
    }

    TagState genreTag = null;
    for (TagState tagState : tags) {
      if ("genre".equals(tagState.getKey())) {
        genreTag = tagState;
        break;
      }
    }

    if (genreTag != null) {
      genreTag.setLabel(getString(R.string.genre));
    }

    TagState roleTagState = null;
    for (TagState tagState : tags) {
      if ("role".equals(tagState.getKey())) {
        roleTagState = tagState;
        break;
      }
    }

    if (roleTagState != null) {
      roleTagState.setLabel(getString(R.string.role));
    }

    TagState specialTagState = null;
    for (TagState tagState : tags) {
      if ("special".equals(tagState.getKey())) {
        specialTagState = tagState;
        break;
      }
    }

    if (specialTagState != null) {
      specialTagState.setLabel(specialTag);
    }

    // Clearing the genre flags matters because fetchArtist filters by the first Genre whose
    // isSelected() is true.
    for (Genre genre : genres) {
      genre.setSelected(false);
    }

    roleTag = "";
    special = "";
    page = 1;
    ArtistAdapter artistAdapter = getAdapter();
    artistAdapter.loading = false;
    artistAdapter.hasMoreData = true;
  }

  /**
   * Builds one page of the artist query from the current filter fields and hands the result to
   * LoadArtistsFindListener. It returns at once. The listener decides from page whether to replace
   * or append.
   */
  public final void fetchArtist() {
    // On a new first page the list is scrolled back to the top so the replaced items are seen from
    // their start.
    if (page == 1) {
      rv_artist.scrollToPosition(0);
    }

    BmobQuery query = new BmobQuery();
    query.addWhereEqualTo("isDeleted", false);
    query.order("-order");
    query.setLimit(pageSize);
    // Offset for the page: with pageSize 10, page 1 skips 0 rows and page 3 skips 20.
    query.setSkip((page - 1) * pageSize);

    // Only the first selected genre is used, even if more than one is marked.
    Genre selectedGenre = null;
    for (Genre genre : genres) {
      if (genre.isSelected()) {
        selectedGenre = genre;
        break;
      }
    }

    if (selectedGenre != null) {
      query.addWhereEqualTo("genre", AppInstallChecker.toQueryText(selectedGenre.getName()));
    }

    if (!StringsKt.isBlank(roleTag)) {
      String tag = AppInstallChecker.toQueryText(roleTag);
      // Two roles also match a second word in the role field: "旦" matches "旦" or "青衣", and "净"
      // matches "净" or "花脸". Any other role uses a single contains test.
      if (tag.equals("旦")) {
        List or = new ArrayList();
        or.add(new BmobQuery().addWhereContains("role", "旦"));
        or.add(new BmobQuery().addWhereContains("role", "青衣"));
        query.or(or);
      } else if (tag.equals("净")) {
        List or = new ArrayList();
        or.add(new BmobQuery().addWhereContains("role", "净"));
        or.add(new BmobQuery().addWhereContains("role", "花脸"));
        query.or(or);
      } else {
        query.addWhereContains("role", AppInstallChecker.toQueryText(roleTag));
      }
    }

    // The special field is matched with a shorter key for two labels: "白玉兰奖" becomes "白玉兰" and
    // "流派宗师" becomes "宗师". Every other value is matched as given.
    if (!StringsKt.isBlank(special)) {
      String key = special;
      if (AppInstallChecker.toQueryText(key).equals("白玉兰奖")) {
        key = "白玉兰";
      }

      query.addWhereContains("special", AppInstallChecker.toQueryText("流派宗师".equals(AppInstallChecker.toQueryText(key)) ? "宗师" : key));
    }

    query.findObjects(new LoadArtistsFindListener(this));
  }

  public final ArtistAdapter getAdapter() {
    return adapter;
  }

  public final SimpleBrvahAdapter getTypeAdapter() {
    return typeAdapter;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // Sets up the layout and toolbar, the artist list with ads and load-more, the filter tags and
    // the dialogs. It starts the first artist fetch before the dialogs are built.
    super.onCreate(savedInstanceState);
    transparentNavigationbar();
    setContentView(R.layout.activity_artist_list);
    this.rv_opera_tags = (RecyclerView) findViewById(R.id.rv_opera_tags);
    this.ll_top = (LinearLayout) findViewById(R.id.ll_top);
    this.rv_artist = (RecyclerView) findViewById(R.id.rv_artist);
    this.refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
    getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.transparent));
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    setTitle(getString(R.string.artist));
    refresh.setColorSchemeColors(
            ContextCompat.getColor(refresh.getContext(), R.color.logo_green),
            ContextCompat.getColor(refresh.getContext(), R.color.logo_purple),
            ContextCompat.getColor(refresh.getContext(), R.color.logo_blue),
            ContextCompat.getColor(refresh.getContext(), R.color.logo_red),
            ContextCompat.getColor(refresh.getContext(), R.color.logo_yellow));
    // The swipe-refresh spinner starts at 250 px and is pulled to 450 px, below the top area.
    refresh.setProgressViewOffset(false, 250, 450);
    ToolbarRoller binder = new ToolbarRoller();
    binder.attach(ll_top, rv_artist);
    this.adapter = new ArtistAdapter(artistItems);
    // Positions handed to the feed ad loader together with the ad slot id.
    List positions = CollectionsKt.listOf(new Integer[]{4, 12, 19});
    String id = (String) AdSlots.feedSlot.getValue();
    this.feedAdLoader = new FeedAdLoader(this, id, positions);
    rv_artist.setLayoutManager(new LinearLayoutManager(getCtx(), LinearLayoutManager.VERTICAL, false));
    rv_artist.setAdapter(getAdapter());
    getAdapter().setOnItemClickListener(new ArtistItemClickListener(this));
    getAdapter().setOnLoadMoreListener(new LoadMoreListener(6, this));

    // Tags always holds "all" and "search". "genre" and "special" are added only when their
    // FeatureFlags allow it, so resetFilters looks them up by key and tolerates their absence.
    tags.add(new TagState(getString(R.string.all), "all", 1, true));
    tags.add(new TagState(getString(R.string.index), "search", 0, false));
    if (FeatureFlags.showGenres()) {
      tags.add(new TagState(getString(R.string.genre), "genre", 2, false));
    }

    if (CollectionsKt.mutableListOf(new String[]{"jing", "yu", "qin", "chuan", "kun"}).contains("yu")) {
      tags.add(new TagState(getString(R.string.role), "role", 3, false));
    }

    if (FeatureFlags.showSpecial()) {
      tags.add(new TagState(specialTag, "special", 4, false));
    }

    this.typeAdapter = new SimpleBrvahAdapter(R.layout.item_simple_tag, tags);
    rv_opera_tags.setAdapter(getTypeAdapter());
    getTypeAdapter().openLoadAnimation(new ScaleInAnimation());
    rv_opera_tags.setLayoutManager(new LinearLayoutManager(getCtx(), LinearLayoutManager.HORIZONTAL, false));
    getTypeAdapter().setOnItemClickListener(new ActivityClickListener(this, 3));
    refresh.setOnRefreshListener(new ActivityClickListener(this, 0));
    // The spinner is switched on before the first fetch; LoadArtistsFindListener.done switches it
    // off when the result arrives.
    refresh.setRefreshing(true);
    fetchArtist();

    View roleView = LayoutInflater.from(getCtx()).inflate(R.layout.dlg_role, null);
    this.roleDialog = new AlertDialog.Builder(getCtx()).setView(roleView).create();
    Window roleWindow = roleDialog.getWindow();
    roleWindow.setBackgroundDrawableResource(android.R.color.transparent);
    roleDialog.setCancelable(false);
    roleDialog.setCanceledOnTouchOutside(true);
    ViewGroup roleGroup = (LinearLayout) roleView.findViewById(R.id.ll_role);
    int childCount = roleGroup.getChildCount();
    // Each child of ll_role gets a listener with its own index, so the order of the views in
    // dlg_role decides which index a tap reports.
    for (int index = 0; index < childCount; index++) {
      roleGroup.getChildAt(index).setOnClickListener(new ArtistTagClickListener(this, index, 0));
    }

    View specialView = LayoutInflater.from(getCtx()).inflate(R.layout.dlg_artist_special, null);
    this.spDialog = new AlertDialog.Builder(getCtx()).setView(specialView).create();
    Window specialWindow = spDialog.getWindow();
    specialWindow.setBackgroundDrawableResource(android.R.color.transparent);
    spDialog.setCancelable(false);
    spDialog.setCanceledOnTouchOutside(true);
    this.sRv = (RecyclerView) specialView.findViewById(R.id.rv_artist_special);
    // Converts the honour labels in place once, before sAdapter is built on the same list.
    for (LabeledNumber tag : sTags) {
      tag.text = AppInstallChecker.toDisplayText(tag.text);
    }

    this.sAdapter = new SimpleBrvahAdapter(R.layout.item_artist_special, sTags);
    sRv.setLayoutManager(new LinearLayoutManager(getCtx(), LinearLayoutManager.VERTICAL, false));
    sRv.setAdapter(sAdapter);
    sAdapter.setOnItemClickListener(new ActivityClickListener(this, 1));

    if (FeatureFlags.showGenres()) {
      // The network genre query starts first. Meanwhile the Paper cache is shown, or GenreDefaults
      // when the cache is null or empty, so the dialog has content before the result arrives.
      new BmobQuery().addWhereEqualTo("isDeleted", false).order("-order")
              .findObjects(new GenreFindListener(this));
      ArrayList<Genre> cachedGenres = Paper.book().read("genres");
      if (cachedGenres != null && !cachedGenres.isEmpty()) {
        this.genres = cachedGenres;
      } else {
        this.genres = GenreDefaults.defaultGenres(getCtx());
      }

      View genreView = LayoutInflater.from(getCtx()).inflate(R.layout.dlg_genre, null);
      this.genreDialog = new AlertDialog.Builder(getCtx()).setView(genreView).create();
      Window genreWindow = genreDialog.getWindow();
      WindowManager.LayoutParams attributes = genreWindow.getAttributes();
      // Dialog is the screen width minus 100dp, with a 2:3 aspect ratio
      attributes.width = (int) (ContextUtils.getScreenWidth(this) - ContextUtils.getDensity(this) * 100.0F);
      // Height is 1.5 times the width; for example, a 1080 px screen at density 3 gives a width of
      // 1080 - 300 = 780 and a height of 1170.
      attributes.height = (int) (attributes.width * 1.5);
      genreDialog.getWindow().setAttributes(attributes);
      genreDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      genreDialog.setCancelable(false);
      genreDialog.setCanceledOnTouchOutside(true);
      ((ImageView) genreView.findViewById(R.id.iv_cancel)).setOnClickListener(new CancelClickListener(this, 2));
      RecyclerView genreRecycler = this.gRv = (RecyclerView) genreView.findViewById(R.id.rv_genre);
      genreRecycler.setLayoutManager(new GridLayoutManager(getCtx(), 3));
      SimpleBrvahAdapter genreAdapter = new SimpleBrvahAdapter(R.layout.item_opera_genre, genres);
      this.gAdapter = genreAdapter;
      // gAdapter is built on the same genres object that GenreFindListener later clears and
      // refills, which is why its notifyDataSetChanged shows the new genres.
      genreAdapter.context = this;
      gRv.setAdapter(genreAdapter);
      gAdapter.setOnItemClickListener(new ActivityClickListener(this, 2));
    }

    // Use the cached full artist list, or fetch it once when there is none
    ArrayList<Artist> cachedArtists;
    // A failed or empty cache read both count as no cache, which triggers the one-time network
    // load below.
    try {
      cachedArtists = Paper.book().read("data_artist");
      if (cachedArtists == null) {
        cachedArtists = new ArrayList<Artist>();
      }
    } catch (Exception e) {
      cachedArtists = new ArrayList<Artist>();
    }

    if (cachedArtists.isEmpty()) {
      // Loads up to 300 artists ordered by pinyin and writes them to the cache. On error nothing
      // is stored and allArtists stays unset. The return skips the cache assignment below.
      new BmobQuery().order("pinyin").setLimit(300).findObjects(new FindListener<Artist>() {
        @Override
        public void done(List<Artist> list, BmobException e) {
          if (e != null) {
            return;
          }

          if (list != null) {
            ArtistListActivity.this.allArtists = (ArrayList) list;
          }

          Paper.book().write("data_artist", ArtistListActivity.this.allArtists);
        }
      });
      return;
    }

    allArtists = cachedArtists;
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    // The rating menu is only inflated when the preference is set; returning true still lets the
    // options menu show, possibly empty.
    if (AppPrefs.getBoolean("should_show_artist_flower")) {
      getMenuInflater().inflate(R.menu.menu_artists, menu);
    }

    return true;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Ads are destroyed only once the loader exists, since artistItems only holds ad entries after
    // it was created.
    if (this.feedAdLoader != null) {
      FeedAdLoader.destroyAds(this.artistItems);
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_flower) {
      Context ctx = getCtx();
      ctx.startActivity(new Intent(ctx, ArtistRatingActivity.class));
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  public static final class GenreFindListener extends FindListener<Genre> {
    final ArtistListActivity activity;

    public GenreFindListener(ArtistListActivity activity) {
      super();
      this.activity = activity;
    }

    /**
     * Writes the current genres under "genres", the key onCreate reads back on the next launch.
     */
    public static void saveGenres(ArtistListActivity activity) {
      writeGenres(activity);
    }

    private static void writeGenres(ArtistListActivity activity) {
      Paper.book().write("genres", activity.genres);
    }

    @Override
    public void done(List<Genre> list, BmobException e) {
      if (list != null && !list.isEmpty() && e == null) {
        this.activity.genres.clear();
        this.activity.genres.addAll(list);
        SimpleBrvahAdapter genreAdapter = this.activity.gAdapter;
        genreAdapter.notifyDataSetChanged();
        this.activity.runOnUiThread(new IndexedRunnable(4, this.activity));
      }
    }
  }

  public static final class LoadArtistsFindListener extends FindListener<Artist> {
    final ArtistListActivity activity;

    public LoadArtistsFindListener(ArtistListActivity activity) {
      super();
      this.activity = activity;
    }

    /**
     * Restarts from page 1 with the spinner on; filters and hasMoreData are left as they are. It
     * returns Unit so Kotlin function types can call it.
     */
    public static Unit restartLoading(ArtistListActivity activity) {
      return resetAndReload(activity);
    }

    private static Unit resetAndReload(ArtistListActivity activity) {
      activity.page = 1;
      activity.refresh.setRefreshing(true);
      activity.fetchArtist();
      return Unit.INSTANCE;
    }

    @Override
    public void done(List<Artist> list, BmobException e) {
      // The spinner is stopped first, so it also stops on errors and on empty results.
      this.activity.refresh.setRefreshing(false);
      int cnt;
      if (list != null) {
        cnt = list.size();
      } else {
        cnt = 0;
      }

      // A full page means more may follow, so only loading is cleared. With pageSize 10, 10
      // results keep load-more enabled, while 7 or 0 results (or null) also set hasMoreData to
      // false.
      if (cnt >= this.activity.pageSize && cnt != 0) {
        this.activity.getAdapter().loading = false;
      } else {
        ArtistAdapter artistAdapter = this.activity.getAdapter();
        artistAdapter.loading = false;
        artistAdapter.hasMoreData = false;
      }

      // Page 1 replaces the list: its ads are destroyed before the items are cleared, so no ad
      // entry outlives the list it was placed in.
      if (this.activity.page == 1) {
        FeedAdLoader.destroyAds(this.activity.artistItems);
        this.activity.artistItems.clear();
      }

      if (list != null && list.size() > 0 && e == null) {
        ViewUtils.hideEmpty((View) this.activity.emptyView.getValue());
        for (Artist artist : list) {
          // Name, genre, desc and orgName are converted for display before the items reach the
          // adapter.
          artist.setName(AppInstallChecker.toDisplayText(artist.getName()));
          artist.genre = AppInstallChecker.toDisplayText(artist.genre);
          artist.desc = AppInstallChecker.toDisplayText(artist.desc);
          artist.orgName = AppInstallChecker.toDisplayText(artist.orgName);
        }

        this.activity.artistItems.addAll(list);
        // The loader gets both the full list and the new page, so ads can be placed relative to
        // everything loaded so far.
        FeedAdLoader.loadFeedAds(this.activity.feedAdLoader, this.activity.artistItems, this.activity.getAdapter(), list);
      } else if (this.activity.page == 1 && this.activity.artistItems.isEmpty()) {
        View emptyView = (View) this.activity.emptyView.getValue();
        ActionRunnable retry = new ActionRunnable(new ActivityAction(this.activity, 1), 1);
        ViewUtils.showEmpty(emptyView, retry);
      }

      // Always refreshes the adapter, so the cleared flags and any list change are shown even when
      // nothing was added.
      this.activity.getAdapter().notifyDataSetChanged();
    }
  }
}
