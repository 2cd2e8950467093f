/*
 * Picks one handler for a decoded code and shows it. ZXing's ResultParser first turns the raw
 * result into a ParsedResult. The app's own categories from ResultTypes.classify are checked
 * before ZXing's parsed type, so a code the app classifies is never handled as a plain phone,
 * e-mail or URI result. If neither switch matches, a plain ResultHandler with only the copy button
 * is shown.
 */
package com.lantevik.mianliao.scan.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.lantevik.mianliao.scan.Scanner;

/**
 * <pre>
 * 扫描结果分发, 根据二维码的内容判断其对应的操作
 * 
 * 1.用户 -> 展示用户个人页面
 * 2.网址 -> 选择是否打开网页
 * 3.邮箱 -> 选择是否调用邮件发送界面
 * 4.报名车票 -> 选择是否调用验证并查票接口
 * 5.其它 -> 选择是否复制内容
 * </pre>
 */
public class ScanDispatcher {
    
    public static void dispatch(Activity activity, Scanner callback, Result rawResult) {
        ParsedResult result = ResultParser.parseResult(rawResult);

        // 先根据二维码的内容判断类型
        ResultTypes type = ResultTypes.classify(result);
        // Each matched case returns, so exactly one handler is shown per scan.
        switch (type) {

            // 用户的个人页面
            case USER:
                new ProfileResultHandler(activity, callback, result).show();
                return;
                
            case NEWS_SOURCE:
                new NewsSourceResultHandler(activity, callback, result).show();
                return;

            // 优惠订单(优惠券)的验证和查询
            case USA:
                new PromotionResultHandler(activity, callback, result).show();
                return;

            // 报名车票的验证和查询
            case TICKET:
                new TicketResultHandler(activity, callback, result).show();
                return;

            default:
                break;
        }

        // 再根据二维码的格式判断类型
        switch (result.getType()) {

            // 电话
            case TEL:
                new PhoneResultHandler(activity, callback, result).show();
                return;

            // 邮箱
            case EMAIL_ADDRESS:
                new EmailResultHandler(activity, callback, result).show();
                return;

            // 网址
            case URI:
                new UriResultHandler(activity, callback, result).show();
                return;
        }

        // 不能识别时只显示一个复制按钮
        new ResultHandler(activity, callback, result).show();
    }
}
