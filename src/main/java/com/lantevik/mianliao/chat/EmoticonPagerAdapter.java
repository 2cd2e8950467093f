/*
 * Splits the parser's emoticon list into ViewPager pages of a fixed grid. The adapter knows only
 * the page count and page size. Each page fragment takes its parser from the hosting activity,
 * which must implement EmoticonParserProvider, and finds the chat input field in that activity. It
 * then takes its own slice of the emoticon names. The grid adapter fills the page with emoticon
 * cells, blank filler cells, and a backspace cell in the last slot.
 */
package com.lantevik.mianliao.chat;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.lantevik.mianliao.R;
import com.lantevik.mianliao.net.Logger;

import java.util.List;

public class EmoticonPagerAdapter extends FragmentPagerAdapter
{
  private static String TAG = "EmotionPagerAdapter";
  static String BACKSPACE_KEY = "backspace";
  private int COLUMNS = 3;

  private int pageCount = 0;
  private int itemsPerPage;

  public EmoticonPagerAdapter(FragmentManager fm, EmoticonParser parser, int rowsPerPage)
  {
    super(fm);
    // With 3 columns and 4 rows a page has 12 cells and 11 emoticons, so 25 emoticons need 3
    // pages.
    this.itemsPerPage = (this.COLUMNS * rowsPerPage);
    // The last cell of every page is taken by the backspace key.
    this.pageCount = parser.getPageCount(this.itemsPerPage - 1);
  }

  @Override
  public Fragment getItem(int position) {
    // Position and page size travel in the arguments bundle, so a fragment that the system
    // recreates can rebuild its slice from them.
    return EmoticonPageFragment.newInstance(position, this.itemsPerPage);
  }

  @Override
  public int getCount() {
    return this.pageCount;
  }

  public static class EmoticonPageFragment extends Fragment
  {
    private static String ARG_POSITION = "postion";
    private static String ARG_PAGE_SIZE = "page_size";
    private List<String> emoticons;
    EmoticonParser parser;
    EditText inputEditText;
    private int position;
    private int pageSize;

    static EmoticonPageFragment newInstance(int position, int pageSize)
    {
      EmoticonPagerAdapter.EmoticonPageFragment fragment = new EmoticonPagerAdapter.EmoticonPageFragment();
      Bundle args = new Bundle();
      args.putInt(ARG_POSITION, position);
      args.putInt(ARG_PAGE_SIZE, pageSize);
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
      super.onAttach(activity);
      // The hosting activity must implement EmoticonParserProvider or this cast throws; onAttach
      // runs before onCreate, so parser is set before onCreate uses it.
      this.parser = ((EmoticonParserProvider)activity).getEmoticonParser();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      // The click listener writes emoticons into this field of the activity's layout.
      this.inputEditText = ((EditText)getActivity().findViewById(R.id.et_message));
      if (getArguments() != null) {
        this.position = getArguments().getInt(ARG_POSITION);
        this.pageSize = getArguments().getInt(ARG_PAGE_SIZE);
        int i = this.parser.getEmoticonCount();
        // Each page shows pageSize - 1 emoticons plus the backspace key.
        int j = this.position * (this.pageSize - 1);
        // The end index is clamped to the total, so the last page takes only what remains.
        // Example: 25 emoticons, page size 12, position 2 gives start 22 and end 33, which is
        // clamped to 25, so three emoticons.
        int k = (this.position + 1) * (this.pageSize - 1);
        if (k >= i) {
          k = i;
        }
        Logger.log(EmoticonPagerAdapter.TAG, "mPosition:end " + this.position + ":" + k);
        this.emoticons = this.parser.getEmoticonNames().subList(j, k);
      }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
      GridView grid = (GridView)inflater.inflate(R.layout.chat_emotion_page, container, false);
      // emoticons stays null when the fragment has no arguments, which leaves an empty grid with
      // no click handling.
      if (this.emoticons != null) {
        grid.setAdapter(new EmoticonPagerAdapter.EmoticonGridAdapter(this.emoticons, inflater, this.parser, this.pageSize));

        grid.setOnItemClickListener(new EmoticonItemClickListener(this));
      }

      return grid;
    }
  }

  /**
   * Fills one page with exactly itemCount cells. Indexes below emoticonCount show emoticons, the
   * last index shows backspace, and any indexes in between are blank fillers.
   */
  public static class EmoticonGridAdapter extends BaseAdapter
  {
    private List<String> emoticonNames;
    private LayoutInflater inflater;
    private int emoticonCount;
    private int itemCount;
    private EmoticonParser parser;

    public EmoticonGridAdapter(List<String> emoticonNames, LayoutInflater inflater, EmoticonParser parser, int itemCount)
    {
      this.emoticonNames = emoticonNames;
      this.inflater = inflater;
      this.parser = parser;
      this.itemCount = itemCount;
      this.emoticonCount = this.emoticonNames.size();
    }

    @Override
    public int getCount()
    {
      return this.itemCount;
    }

    @Override
    public Object getItem(int position)
    {
      String str;
      // Returns the emoticon name, the backspace key, or null for a filler cell. Example: with 3
      // emoticons on a 12-cell page, positions 3 to 10 return null.
      if (position < this.emoticonCount)
        str = (String)this.emoticonNames.get(position);
      else if (position == this.itemCount - 1)
        str = EmoticonPagerAdapter.BACKSPACE_KEY;
      else {
        str = null;
      }
      return str;
    }

    @Override
    public long getItemId(int position)
    {
      return position;
    }

    @Override
    public int getViewTypeCount()
    {
      // Type 0 is an image cell (an emoticon or backspace) and type 1 is a blank holder, so
      // recycled views keep the right layout.
      return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
      return (position < this.emoticonCount) || (position == this.itemCount - 1) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // The list reuses a convertView only for the same view type, so the layout chosen at
      // inflation matches the cell's role.
      if (convertView == null) {
        int i = R.layout.chat_emotion_item_holder;
        if ((position < this.emoticonCount) || (position == this.itemCount - 1)) {
          i = R.layout.chat_emotion_item;
        }
        convertView = this.inflater.inflate(i, parent, false);
      }

      // Backspace is checked first, so the last cell always gets the backspace icon; filler cells
      // stay as inflated.
      if (position == this.itemCount - 1)
        ((ImageView)convertView).setImageResource(R.drawable.ic_backspace);
      else if (position < this.emoticonCount) {
        ((ImageView)convertView).setImageResource(this.parser.getEmoticonResId((String)this.emoticonNames.get(position)));
      }

      return convertView;
    }
  }

  public interface EmoticonParserProvider
  {
    EmoticonParser getEmoticonParser();
  }
}
