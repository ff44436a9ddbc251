/*
 * Shows a filterable, pull-to-refresh list of opera recordings with a horizontal strip of filter
 * tags, an artist tag cloud, and optional genre and vocal-tune picker dialogs. onCreate binds
 * views and the toolbar, then init builds an OperaListState holding the opera list, tags, genres,
 * tunes, artist tags and keyword, and wires adapters and listeners onto it before calling load.
 * The artist and genre lists come from the Paper cache when present, otherwise from Bmob queries
 * that refill the cache. resetFilters clears every filter field in that state, and onDestroy
 * releases the feed ads attached to the loaded operas.
 */
package com.telnovan.huangmei.mvvm.opera;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.chad.library.adapter.base.animation.ScaleInAnimation;
import com.couplower.yu.R;
import com.telnovan.huangmei.entity.Juzhong;
import com.telnovan.huangmei.entity.OperaType;
import com.telnovan.huangmei.entity.VTune;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.mvvm.artist.Artist;
import com.telnovan.huangmei.mvvm.genre.Genre;
import com.telnovan.huangmei.mvvm.search.SearchActivity;
import com.telnovan.huangmei.mvvm.xmly.XMLYAlbumListActivity;
import com.telnovan.huangmei.views.XSwipeRefreshLayout;
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityAction;
import unnamed.AdSlots;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import unnamed.AppInstallChecker;
import unnamed.ContextUtils;
import unnamed.AppUtils;
import unnamed.ArtistSelectListener;
import unnamed.ArtistTagAdapter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.CancelClickListener;
import kotlin.collections.CollectionsKt;
import androidx.databinding.ObservableBoolean;
import unnamed.FeedAdLoader;
import unnamed.GenreDefaults;
import unnamed.LoadStateCallback;
import com.telnovan.huangmei.framework.ToolbarRoller;
import unnamed.OperaAdapter;
import unnamed.OperaListState;
import unnamed.OperasCallbacks;
import unnamed.ResultDispatcher;
import kotlin.Unit;
import kotlin.text.StringsKt;
import unnamed.TagState;

public final class OperasActivity
  extends BaseActivity
{
  /**
   * Built in init with the feed slot id and ad positions, so it is null only if init never ran;
   * onDestroy checks this before releasing ads.
   */
  public FeedAdLoader feedAdLoader;
  /**
   * Filled either from the Paper cache or, asynchronously, from the Bmob artist query, so it can
   * still be null right after init returns.
   */
  public ArrayList<Artist> allArtists;
  public LinearLayout llTop;
  public LinearLayout llRetry;
  public XSwipeRefreshLayout refresh;
  public RecyclerView rvOperas;
  public RecyclerView rvOperaTags;
  public SimpleBrvahAdapter typeAdapter;
  public RecyclerView vRv;
  public SimpleBrvahAdapter vAdapter;
  public RecyclerView gRv;
  public SimpleBrvahAdapter gAdapter;
  public AlertDialog genreDialog;
  public AlertDialog vtDialog;
  public ScrollView rlArtist;
  public TagFlowLayout tflArtist;
  public ArtistTagAdapter artistAdapter;
  public static final int DEFAULT_INDEX = 0;
  /**
   * Single source of filter and list state; adapters built in init hold its lists directly, so
   * code that replaces one of those lists instead of mutating it leaves the matching adapter on
   * the old one.
   */
  public OperaListState viewModel;
  public OperaAdapter adapter;
  /**
   * Created once per activity and set as the toolbar's menu click handler in onCreate; the int
   * argument picks which callback OperasCallbacks runs.
   */
  public final OperasCallbacks menuListener;
  /**
   * Set as the click handler of the filter-tag strip in init.
   */
  public final OperasCallbacks typeItemListener;

  public final OperaListState getViewModel()
  {
    return viewModel;
  }

  public final OperaAdapter getAdapter()
  {
    return adapter;
  }

  public OperasActivity()
  {
      // Assigned in the constructor, not in onCreate, so both listeners exist before any view is
      // bound to them.
      menuListener = new OperasCallbacks(this, 0);
      typeItemListener = new OperasCallbacks(this, 1);
  }

  /**
   * Static accessor that hands the protected mContext to code outside the activity.
   */
  public static final BaseActivity getContextOf(OperasActivity activity)
  {
      return activity.mContext;
  }

  /**
   * Routes a toolbar item to its screen: the album list opened with the opera-name string, a
   * search screen with an empty keyword, or the cached-operas list. Any other id, including the
   * home/up item, finishes the activity.
   */
  public static final void handleMenuItem(OperasActivity activity, MenuItem item)
  {
      int itemId = item.getItemId();
      if (itemId == R.id.action_xmly) {
          XMLYAlbumListActivity.Companion companion = XMLYAlbumListActivity.Companion;
          BaseActivity ctx = activity.mContext;
          String operaName = activity.getString(R.string.opera_name);
          companion.intoActivity(ctx, operaName);
      } else if (itemId == R.id.action_search) {
          Context ctx = activity.mContext;
          Intent search = new Intent(ctx, SearchActivity.class);
          search.putExtra("keyword", "");
          ctx.startActivity(search);
      } else if (itemId == R.id.action_cached) {
          Context ctx = activity.getCtx();
          ctx.startActivity(new Intent(ctx, CachedOperasActivity.class));
      } else {
          activity.finish();
      }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
      // Runs before setContentView so the window flags are in place when the layout is first
      // drawn.
      transparentNavigationbar();
      setContentView(R.layout.activity_operas);

      this.llTop = ((LinearLayout) findViewById(R.id.ll_top));
      this.refresh = ((XSwipeRefreshLayout) findViewById(R.id.refresh));
      this.rlArtist = ((ScrollView) findViewById(R.id.rl_artist));
      this.rvOperaTags = ((RecyclerView) findViewById(R.id.rv_opera_tags));
      this.rvOperas = ((RecyclerView) findViewById(R.id.rv_operas));
      this.tflArtist = ((TagFlowLayout) findViewById(R.id.tfl_artist));
      this.llRetry = ((LinearLayout) findViewById(R.id.ll_retry));

      // A transparent status bar lets the layout draw beneath it.
      getWindow().setStatusBarColor(ContextCompat.getColor(mContext, R.color.transparent));
      setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
          actionBar.setDisplayHomeAsUpEnabled(true);
      }
      ((Toolbar) findViewById(R.id.toolbar)).setOnMenuItemClickListener(menuListener);

      // init reads the fields bound above, so it must stay after the findViewById calls.
      init();
  }

  private void init() {
      setTitle(getString(R.string.opera_selection));

      refresh.setColorSchemeColors(ContextCompat.getColor(refresh.getContext(), R.color.logo_green), ContextCompat.getColor(refresh.getContext(), R.color.logo_purple),
              ContextCompat.getColor(refresh.getContext(), R.color.logo_blue), ContextCompat.getColor(refresh.getContext(), R.color.logo_red),
              ContextCompat.getColor(refresh.getContext(), R.color.logo_yellow));
      refresh.setProgressOffset(250, 450);
      // Positions handed to FeedAdLoader together with the feed slot id.
      final List adPositions = CollectionsKt.listOf(new Integer[]{ 4, 12, 19});
      String slotId = (String) AdSlots.feedSlot.getValue();

      feedAdLoader = new FeedAdLoader(this, slotId, adPositions);

      OperaListState state = new OperaListState();
      state.operas = new ArrayList<>();
      state.pendingOperas = new ArrayList<>();
      state.loadMoreState = new ObservableBoolean(false);
      state.errorState = new ObservableBoolean(false);
      // Arguments are label, key, a number and an initial selected flag; the all tag is the only
      // one that starts selected.
      TagState tagAll = new TagState("全部", "all", 0, true);
      TagState tagArtist = new TagState("艺术家▼", "artist", 4, false);
      TagState tagGenre = new TagState("流派▼", "genre", 5, false);
      TagState tagVt = new TagState("声腔▼", "vt", 6, false);
      // Type tags take their label and number from the OperaType enum, and the juzhong tags below
      // take theirs from Juzhong.
      TagState tagFull = new TagState(OperaType.FULL.getTypeName(), "type", OperaType.FULL.getId(), false);
      TagState tagExcerpt = new TagState(OperaType.EXCERPT.getTypeName(), "type", OperaType.EXCERPT.getId(), false);
      TagState tagTalk = new TagState(OperaType.TALK.getTypeName(), "type", OperaType.TALK.getId(), false);
      TagState tagSong = new TagState(OperaType.SONG.getTypeName(), "type", OperaType.SONG.getId(), false);
      TagState tagLesson = new TagState(OperaType.LESSON.getTypeName(), "type", OperaType.LESSON.getId(), false);
      TagState tagQuJu = new TagState(Juzhong.QU_JU.getJzName(), "juzhong", Juzhong.QU_JU.getId(), false);
      TagState tagYueDiao = new TagState(Juzhong.YUE_DIAO.getJzName(), "juzhong", Juzhong.YUE_DIAO.getId(), false);
      TagState tagZhuiZi = new TagState(Juzhong.ZHUI_ZI.getJzName(), "juzhong", Juzhong.ZHUI_ZI.getId(), false);
      ArrayList<TagState> tags = new ArrayList<>();
      tags.add(tagAll);
      tags.add(tagArtist);
      // The genre tag is added under the same isCommonOpera check that later builds genreDialog
      // and gAdapter, so the tag appears only when its dialog exists.
      if (AppUtils.isCommonOpera()) {
          tags.add(tagGenre);
      }
      if (CollectionsKt.listOf(new String[]{"chuan"}).contains("yu")) {
          tags.add(tagVt);
      }
      tags.add(tagFull);
      tags.add(tagExcerpt);
      tags.add(tagTalk);
      tags.add(tagQuJu);
      tags.add(tagYueDiao);
      tags.add(tagZhuiZi);
      tags.add(tagSong);
      tags.add(tagLesson);
      state.tags = tags;
      state.genres = new ArrayList<>();
      ArrayList<VTune> vTunes = new ArrayList<>();
      vTunes.add(new VTune("祥符调"));
      vTunes.add(new VTune("豫东调"));
      vTunes.add(new VTune("豫西调"));
      vTunes.add(new VTune("沙河调"));
      state.vTunes = vTunes;
      state.keyword = "";
      ArrayList<TagState> artistTags = new ArrayList<>();
      // Splits one comma-separated string into artist tags, one TagState per entry in string
      // order; these feed artistAdapter and the tflArtist cloud.
      for (String name : (List<String>) StringsKt.split("\u5168\u90e8,\u4e25\u51e4\u82f1,\u9a6c\u5170,\u97e9\u518d\u82ac,\u9ec4\u65b0\u5fb7,\u5f20\u8f89,\u5434\u743c,\u738b\u5c11\u822b,\u6f58\u542f\u624d,\u5434\u7f8e\u83b2,\u6d4e\u9716,\u5218\u56fd\u5e73,\u5434\u4e9a\u73b2,\u674e\u6587,\u7a0b\u4e1e,\u5de6\u80dc\u5229,\u6768\u4fca,\u8c22\u601d\u7434,\u9648\u9708\u7136,\u9648\u5c0f\u82b3,\u8463\u5bb6\u6797,\u65af\u6dd1\u5a34,\u848b\u5efa\u56fd,\u718a\u8fb0\u9f99,\u738b\u521a,\u9648\u71d5,\u5b59\u5a1f,\u8d75\u5a9b\u5a9b,\u5468\u8389,\u6f58\u749f\u740d,\u738b\u7434,\u4f55\u4e91,\u5468\u6e90\u6e90,\u5218\u534e,\u6797\u871c\u871c,\u5468\u6d2a\u5e74,\u4f59\u987a,\u5f20\u5c0f\u840d,\u90ed\u5bb5\u73cd,\u674e\u840d,\u4edd\u5a77,\u66f9\u795d\u6765,\u4e01\u540c,\u9648\u5c0f\u6210,\u674e\u604b,\u6c6a\u83f1\u82b1,\u718a\u5c11\u4e91,\u5218\u5e7f\u6167,\u6f58\u6587\u683c,\u592e\u89c6,\u65b9\u5b9d\u73b2,\u90ed\u5e7c\u534e,\u9c8d\u6653\u971e,\u8303\u536b\u7ea2,\u767d\u71d5\u5347,\u67e5\u745e\u548c,\u91d1\u83ca,\u9ec4\u5b97\u6bc5,\u738b\u4f69\u745c,\u8881\u5a9b,\u8d75\u7ae0\u4f1f,\u8463\u6587\u971e,\u9f99\u5b9d\u73b2,\u8463\u5c0f\u6ee1,\u5f20\u94f6\u65fa,\u6f58\u96ea\u840d,\u4e01\u5170,\u5468\u73ca,\u4e25\u827a\u4e39,\u4e25\u6842\u5170,\u9ebb\u5f69\u697c,\u674e\u8fce\u6625,\u9648\u5146\u821c,\u6885\u9662\u541b,\u5b59\u5efa\u6b66,\u5f6d\u73b2\u73b2,\u9a6c\u4e01,\u7530\u7389\u83b2,\u4f55\u82f1,\u5434\u51e4\u82b1,\u9648\u96ea\u840d,\u5019\u5a77\u5a77,\u67e5\u6c5f\u5251,\u6f58\u749f\u4fd0,\u6f58\u67e0\u9759,\u674e\u9f99\u658c,\u5468\u71d5,\u7ae5\u4e3d,\u590f\u627f\u5e73,\u97e9\u519b,\u6768\u6ee1\u751f,\u9093\u4e3d\u541b,\u5f90\u5c0f\u51e4,\u5353\u4f9d\u5a77,\u65b9\u6e05\u5e73,\u6ee1\u73b2\u73b2,\u6155\u5bb9\u6653\u6653,\u6c6a\u8389,\u8bb8\u81ea\u53cb",
              new String[]{","}, false, 0)) {
          artistTags.add(new TagState(name));
      }
      state.artistTags = artistTags;
      this.viewModel = state;

      // Installs the load action on the state before load is called further down.
      getViewModel().loadAction = new ActivityAction(this, 2);
      // Watches loadMoreState so the activity reacts whenever the state flips that flag.
      getViewModel().loadMoreState.addOnPropertyChangedCallback(new LoadStateCallback(6, this));
      // The adapter receives the state's operas list itself, so loads that add to that list show
      // up once the adapter is notified.
      adapter = new OperaAdapter(getViewModel().operas, this);

      RecyclerView recyclerView = rvOperas;

      recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
      recyclerView.setAdapter(getAdapter());

      refresh.setOnRefreshListener(new OperasCallbacks(this, 2));

      getAdapter().setOnLoadMoreListener(new ArtistSelectListener(this));
      getAdapter().setOnItemClickListener(new ResultDispatcher(18, this));
      // typeAdapter shares the state's tags list, so setSelected and setLabel calls made elsewhere
      // show after a notify, without rebuilding the adapter.
      ArrayList tagList = getViewModel().tags;
      typeAdapter = new SimpleBrvahAdapter(R.layout.item_simple_tag, tagList);

      recyclerView = rvOperaTags;
      recyclerView.setAdapter(typeAdapter);
      typeAdapter.openLoadAnimation(new ScaleInAnimation());
      recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
      typeAdapter.setOnItemClickListener(typeItemListener);
      // The first load starts only after the list adapter, the refresh and load-more listeners and
      // the tag strip are wired.
      getViewModel().load();

      // hides the top bar while the opera list scrolls
      ToolbarRoller scrollHideHelper = new ToolbarRoller();
      scrollHideHelper.attach(llTop, rvOperas);

      artistAdapter = new ArtistTagAdapter(this, getViewModel().artistTags, 1);
      TagFlowLayout tagFlowLayout = tflArtist;
      tagFlowLayout.setAdapter(artistAdapter);
      tagFlowLayout.setOnTagClickListener(new OperasCallbacks(this, 3));
      ArrayList artists;

      try {
          // A missing key gives null and a failed read throws; both end as an empty list, which
          // triggers the network fetch below.
          artists = (ArrayList) Paper.book().read("data_artist");
          if (artists == null) {
              artists = new ArrayList();
          }
      } catch (Exception e) {
          artists = new ArrayList();
      }

      if (artists.isEmpty()) {
          // Fetches up to 300 artists sorted by pinyin. On error it returns without touching
          // allArtists or the cache. Otherwise it stores the result and writes it under
          // data_artist, so later launches skip the query.
          new BmobQuery<Artist>().order("pinyin").setLimit(300).findObjects(new FindListener<Artist>() {
              @Override
              public void done(List<Artist> data, BmobException e) {
                  if (e != null) {
                      return;
                  }

                  if (data != null) {
                      allArtists = (ArrayList) data;
                  }

                  Paper.book().write("data_artist", allArtists);
              }
          });
      } else {
          // A non-empty cache is used as is and is not refreshed from the network here.
          allArtists = artists;
      }

      if (AppUtils.isCommonOpera()) {
          // Asynchronous query for genres not marked deleted, in descending order. The callback
          // clears and refills whatever list genres points to when it runs, then notifies
          // gAdapter. Both are set later in this block, so the callback relies on running after
          // init has finished.
          new BmobQuery<Genre>().addWhereEqualTo("isDeleted", Boolean.FALSE).order("-order").findObjects(new FindListener<Genre>() {
              @Override
              public void done(List<Genre> data, BmobException e) {
                  if (data != null && !data.isEmpty() && e == null) {
                      getViewModel().genres.clear();
                      ArrayList genres = getViewModel().genres;
                      for (Genre genre : data) {
                          // Each fetched genre name is passed through convertText before it is
                          // stored and shown.
                          genre.setName(AppInstallChecker.convertText(genre.getName()));
                      }

                      // Adding into the existing list, not replacing it, keeps gAdapter bound to
                      // the same list object the state holds.
                      genres.addAll(data);
                      gAdapter.notifyDataSetChanged();
                      // Saves the refreshed genres so the cache read below finds them on the next
                      // launch.
                      runOnUiThread(() -> Paper.book().write("genres", getViewModel().genres));
                  }
              }
          });
          // Synchronous cache read that fills the dialog at once while the query is in flight. A
          // null or empty cache leaves applied null, and the built-in defaults are used instead.
          ArrayList cachedGenres = (ArrayList) Paper.book().read("genres");
          Unit applied;
          if (cachedGenres != null) {
              if (cachedGenres.isEmpty()) {
                  cachedGenres = null;
              }

              if (cachedGenres != null) {
                  getViewModel().genres = cachedGenres;
                  applied = Unit.INSTANCE;
              } else {
                  applied = null;
              }
          } else {
              applied = null;
          }

          if (applied == null) {
              getViewModel().genres = GenreDefaults.defaultGenres(getCtx());
          }

          View dialogView = LayoutInflater.from(getCtx()).inflate(R.layout.dlg_genre, null);
          BaseActivity activity = getCtx();

          AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
          this.genreDialog = dialog;
          Window dialogWindow = dialog.getWindow();
          WindowManager.LayoutParams lp = dialogWindow.getAttributes();
          // Width is the screen width minus 100 dp and height is 1.5 times that width. For
          // example, a 1080 px screen at density 3 gives 1080 − 300 = 780 px wide and 1170 px
          // tall.
          lp.height = (int) ((lp.width = (int) (ContextUtils.getScreenWidth(this)
                  - ContextUtils.getDensity(this) * 100.0F)) * 1.5);
          this.genreDialog.getWindow().setAttributes(lp);
          this.genreDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
          // Back does not dismiss the dialog, but a touch outside it does; the cancel icon wired
          // below also closes it.
          this.genreDialog.setCancelable(false);
          this.genreDialog.setCanceledOnTouchOutside(true);
          ImageView ivCancel = (ImageView) dialogView.findViewById(R.id.iv_cancel);
          ivCancel.setOnClickListener(new CancelClickListener(this, 1));
          this.gRv = (RecyclerView) dialogView.findViewById(R.id.rv_genre);
          BaseActivity context = getCtx();
          // Genres are laid out three to a row.
          this.gRv.setLayoutManager(new GridLayoutManager(context, 3));
          ArrayList data = getViewModel().genres;

          SimpleBrvahAdapter genreAdapter = new SimpleBrvahAdapter(R.layout.item_opera_genre, data);
          this.gAdapter = genreAdapter;
          // The adapter is given the activity directly, in addition to its layout and data.
          genreAdapter.activity = this;
          this.gRv.setAdapter(genreAdapter);
          this.gAdapter.setOnItemClickListener(new OperasCallbacks(this, 5));
      }

      if (CollectionsKt.listOf(new String[]{"chuan"}).contains("yu")) {
          View dialogView = LayoutInflater.from(getCtx()).inflate(R.layout.dlg_vtune, null);
          BaseActivity activity1 = getCtx();
          this.vtDialog = new AlertDialog.Builder(activity1).setView(dialogView).create();
          Window vtWindow = this.vtDialog.getWindow();
          WindowManager.LayoutParams lp2 = vtWindow.getAttributes();
          // Width is the screen width minus 60 dp, so 1080 px at density 3 gives 900 px; height
          // wraps the tune list.
          lp2.width = (int) (ContextUtils.getScreenWidth(this) - ContextUtils.getDensity(this) * 60.0F);
          lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
          this.vtDialog.getWindow().setAttributes(lp2);
          this.vtDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
          this.vtDialog.setCancelable(false);
          this.vtDialog.setCanceledOnTouchOutside(true);
          ImageView vtCancel = (ImageView) dialogView.findViewById(R.id.iv_cancel);
          vtCancel.setOnClickListener(new CancelClickListener(this, 0));
          this.vRv = (RecyclerView) dialogView.findViewById(R.id.rv_v_tone);
          BaseActivity ctx = getCtx();
          this.vRv.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false));
          ArrayList vTuneList = getViewModel().vTunes;

          SimpleBrvahAdapter vTuneAdapter = new SimpleBrvahAdapter(R.layout.item_opera_vt, vTuneList);
          this.vAdapter = vTuneAdapter;
          vTuneAdapter.activity = this;
          this.vRv.setAdapter(vTuneAdapter);
          this.vAdapter.setOnItemClickListener(new OperasCallbacks(this, 4));
      }
  }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_opera_collection, menu);
        // Hides the menu's second item; menuListener still handles the items that stay visible.
        menu.getItem(1).setVisible(false);
        return true;
    }

  /**
   * Returns every filter in the state to its initial form: all tags deselected, the artist, genre
   * and vt tags given back their dropdown labels, selectedArtist cleared, every genre and tune
   * deselected, and the keyword emptied. It changes state only; no adapter is notified and no load
   * starts here. The label strings and the artist, genre and vt keys must match those used to
   * build the tags in init, or a reset tag will differ from its first form. A key with no tag,
   * such as genre when isCommonOpera is false, is skipped.
   */
  public final void resetFilters() {
    // The all tag is deselected too, and nothing here selects it again.
    for (Object item : getViewModel().tags) {
        ((TagState) item).setSelected(false);
    }

    TagState artistTag = null;
    for (Object item : getViewModel().tags) {
        if (Intrinsics.areEqual(((TagState) item).getKey(), "artist")) {
            artistTag = (TagState) item;
            break;
        }
    }
    if (artistTag != null) artistTag.setLabel("艺术家▼");

    getViewModel().selectedArtist = null;
    for (Object item : getViewModel().genres) {
        ((Genre) item).setSelected(false);
    }

    TagState genreTag = null;
    for (Object item : getViewModel().tags) {
        if (Intrinsics.areEqual(((TagState) item).getKey(), "genre")) {
            genreTag = (TagState) item;
            break;
        }
    }
    if (genreTag != null) genreTag.setLabel("流派▼");

    for (Object item : getViewModel().vTunes) {
        ((VTune) item).setSelected(false);
    }

    TagState vtTag = null;
    for (Object item : getViewModel().tags) {
        if (Intrinsics.areEqual(((TagState) item).getKey(), "vt")) {
            vtTag = (TagState) item;
            break;
        }
    }
    if (vtTag != null) vtTag.setLabel("声腔▼");

    getViewModel().keyword = "";
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
      // Any options item closes the screen before the call is passed to the base class.
      this.finish();
      return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Ads are released only when the loader exists, because init is what created them for the
    // items in the operas list.
    if (feedAdLoader != null) {
        FeedAdLoader.destroyAds(this.getViewModel().operas);
    }
  }
}
