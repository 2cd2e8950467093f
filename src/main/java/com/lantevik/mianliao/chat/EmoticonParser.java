/*
 * Maps emoticon names to drawable resources and turns bracketed tokens in text into inline images.
 * The constructor loads the name and resource pairs once, in array order. toSpannable finds each
 * bracketed token and, through createImageSpan and loadDrawable, lays an image span over each
 * known name. Each drawable is loaded and cached at a square size on first use. Unknown tokens
 * stay as plain text.
 */
package com.lantevik.mianliao.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
   * Matches the shortest run of up to six non-space characters between square brackets; the whole
   * match, brackets included, is looked up as a name.
   */
  private static final String emoticonRegex = "\\[\\S{0,6}?\\]";
  private static final Pattern emoticonPattern = Pattern.compile(emoticonRegex);
  private Context context;
  /**
   * Insertion order follows the resource array, which fixes the order and paging of names in the
   * picker.
   */
  private LinkedHashMap<String, Integer> emoticonResIds = new LinkedHashMap<>();

  private HashMap<String, Drawable> drawableCache = new HashMap<>();
  private int emoticonSize;

  public EmoticonParser(Context context, int emoticonSize)
  {
    this.context = context;
    this.emoticonSize = emoticonSize;
    TypedArray emotions = this.context.getResources().obtainTypedArray(R.array.emo_emotions);

    // The array holds name / drawable pairs.
    int i = emotions.length();
    for (int j = 0; j < i; j += 2) {
      this.emoticonResIds.put(emotions.getString(j), Integer.valueOf(emotions.getResourceId(j + 1, 0)));
    }
    emotions.recycle();
  }

  public boolean containsEmoticon(String text)
  {
    return emoticonPattern.matcher(text).find();
  }

  public Spannable toSpannable(String text) {
    Stack<MatchResult> matches = new Stack<>();
    Matcher matcher = emoticonPattern.matcher(text);
    int i = 0;
    SpannableString spannable = new SpannableString(text);
    // Each search resumes at the previous match's end, so matches never overlap.
    while (matcher.find(i)) {
      i = matcher.end();
      matches.push(matcher.toMatchResult());
    }
    while (!matches.empty()) {
      MatchResult match = matches.pop();
      ImageSpan span = createImageSpan(match.group());

      if (span != null) {
        // Text typed at either edge is not absorbed into the image.
        spannable.setSpan(span, match.start(), match.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }

    return spannable;
  }

  public ArrayList<String> getEmoticonNames() {
    return new ArrayList<>(this.emoticonResIds.keySet());
  }

  public int getEmoticonCount() {
    return this.emoticonResIds.size();
  }

  public int getPageCount(int pageSize) {
    int i = this.emoticonResIds.size();
    // Rounds up: 25 emoticons with page size 11 leave remainder 3, so 2 + 1 = 3 pages. A pageSize
    // of zero throws ArithmeticException.
    if (i % pageSize > 0) {
      i = i / pageSize + 1;
    } else {
      i /= pageSize;
    }

    return i;
  }

  public ImageSpan createImageSpan(String key) {
    ImageSpan span;
    if (this.drawableCache.containsKey(key)) {
      // Each call makes a new ImageSpan, but spans for the same name share one cached drawable.
      span = new ImageSpan(this.drawableCache.get(key));
    } else {
      Drawable drawable = loadDrawable(key);
      if (drawable != null)
        span = new ImageSpan(drawable);
      else {
        span = null;
      }
    }

    return span;
  }

  public Drawable loadDrawable(String key) {
    if (this.emoticonResIds.containsKey(key)) {
      if (this.drawableCache.containsKey(key))
        return this.drawableCache.get(key);
      int i = this.emoticonResIds.get(key);
      // A resource id of 0, the default for an entry with no drawable, yields null and is not
      // cached.
      if (i > 0) {
        Drawable drawable = this.context.getResources().getDrawable(i).mutate();
        // The square bounds of emoticonSize fix the size at which the image is drawn in the text.
        drawable.setBounds(0, 0, this.emoticonSize, this.emoticonSize);
        this.drawableCache.put(key, drawable);
        return drawable;
      }
    }

    return null;
  }

  public int getEmoticonResId(String key) {
    // The map value is unboxed, so an unknown name throws NullPointerException.
    return this.emoticonResIds.get(key);
  }
}
