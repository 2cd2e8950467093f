package com.lantevik.mianliao.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.lantevik.mianliao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Stack;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonParser
{
  /**
   * A '[' followed by at most six non-space characters, shortest first, then ']'; "[smile]"
   * matches, a seven-character name does not.
   */
  private static final String emoticonRegex = "\\[\\S{0,6}?\\]";
  private static final Pattern emoticonPattern = Pattern.compile("\\[\\S{0,6}?\\]");
  private Context context;
  /**
   * Linked map keeps the resource array's order, which fixes the order of emoticons on the pages.
   */
  private LinkedHashMap<String, Integer> emoticonResIds = new LinkedHashMap();

  private HashMap<String, Drawable> drawableCache = new HashMap();
  private int emoticonSize;

  public EmoticonParser(Context context, int emoticonSize)
  {
    this.context = context;
    this.emoticonSize = emoticonSize;
    TypedArray localTypedArray = this.context.getResources().obtainTypedArray(R.array.emo_emotions);

    // The array holds name / drawable pairs.
    int i = localTypedArray.length();
    for (int j = 0; j < i; j += 2) {
      // A missing drawable gives id 0, which loadDrawable treats as no image.
      this.emoticonResIds.put(localTypedArray.getString(j), Integer.valueOf(localTypedArray.getResourceId(j + 1, 0)));
    }
    localTypedArray.recycle();
  }

  public boolean containsEmoticon(String text)
  {
    return emoticonPattern.matcher(text).find();
  }

  public Spannable toSpannable(String text) {
    Stack localStack = new Stack();
    Matcher localMatcher = emoticonPattern.matcher(text);
    int i = 0;
    SpannableString localSpannableString = new SpannableString(text);
    // Searching from the end of the last match keeps matches from overlapping.
    while (localMatcher.find(i)) {
      i = localMatcher.end();
      localStack.push(localMatcher.toMatchResult());
    }
    while (!localStack.empty()) {
      MatchResult localMatchResult = (MatchResult)localStack.pop();
      ImageSpan localImageSpan = createImageSpan(localMatchResult.group());

      // Bracketed text that is not a known emoticon name stays plain text.
      if (localImageSpan != null) {
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not absorbed into the
        // image.
        localSpannableString.setSpan(localImageSpan, localMatchResult.start(), localMatchResult.end(), 33);
      }
    }

    return localSpannableString;
  }

  public ArrayList<String> getEmoticonNames() {
    return new ArrayList(this.emoticonResIds.keySet());
  }

  public int getEmoticonCount() {
    return this.emoticonResIds.size();
  }

  /**
   * Ceiling division; 20 emoticons with pageSize 8 gives 3 pages. pageSize must be positive.
   */
  public int getPageCount(int pageSize) {
    int i = this.emoticonResIds.size();
    if (i % pageSize > 0) {
      i = i / pageSize + 1;
    } else {
      i /= pageSize;
    }

    return i;
  }

  public ImageSpan createImageSpan(String key) {
    ImageSpan localImageSpan;
    if (this.drawableCache.containsKey(key)) {
      // Spans for the same key share one cached drawable.
      localImageSpan = new ImageSpan((Drawable)this.drawableCache.get(key));
    } else {
      Drawable localDrawable = loadDrawable(key);
      if (localDrawable != null)
        localImageSpan = new ImageSpan(localDrawable);
      else {
        localImageSpan = null;
      }
    }

    return localImageSpan;
  }

  public Drawable loadDrawable(String key) {
    if (this.emoticonResIds.containsKey(key)) {
      if (this.drawableCache.containsKey(key))
        return (Drawable)this.drawableCache.get(key);
      int i = ((Integer)this.emoticonResIds.get(key)).intValue();
      if (i > 0) {
        // mutate() stops the bounds set here from changing other users of the same resource.
        Drawable localDrawable = this.context.getResources().getDrawable(i).mutate();
        localDrawable.setBounds(0, 0, this.emoticonSize, this.emoticonSize);
        this.drawableCache.put(key, localDrawable);
        return localDrawable;
      }
    }

    return null;
  }

  /**
   * The key must be a known name; an unknown one fails on unboxing null.
   */
  public int getEmoticonResId(String key) {
    return ((Integer)this.emoticonResIds.get(key)).intValue();
  }
}
