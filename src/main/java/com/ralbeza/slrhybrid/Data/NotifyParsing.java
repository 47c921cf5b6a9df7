/*
 * Pulls one field at a time out of a text list whose entries carry url, title, date, read and dno
 * in that order. Each getter cuts away the text before the first value, then splits on the span
 * from the end of one value to the start of the next. Values come back in entry order, so one
 * index across the five arrays points at one entry when every entry has all five fields.
 */
package com.ralbeza.slrhybrid.Data;

public class NotifyParsing {
    /**
     * Example: {list = ({url = "a";title = "x"},{url = "b";title = "y"})} loses its prefix, the
     * second split gives a and b";title = "y"})}, and the last cut leaves ["a", "b"].
     */
    public String[] getUrlFromNotify(String notify){

        String[] result = notify.split("^\\{list(.*?) = \\(\\{url = \"");
        // When the anchored prefix matches, split leaves an empty first piece, so joining the
        // pieces gives the text without its prefix; with no match the text stays whole.
        notify = result[0];
        for(int i = 1; i < result.length;i++){
            notify = notify + result[i];
        }

        result = notify.split("\";title(.*?)\\{url = \"");
        notify = result[0];
        for(int i = 1; i < result.length;i++){
            notify = notify + result[i];
        }
        result[result.length-1] = result[result.length-1].split("\";title(.*)")[0];

        return result;
    }

    public String[] getTitleFromNotify(String notify){
        String[] result = notify.split("^\\{list(.*?);title = \"");
        notify = result[0];
        for(int i = 1; i < result.length;i++){
            notify = notify + result[i];
        }
        result = notify.split("\";date(.*?);title = \"");
        notify = result[0];
        for(int i = 1; i < result.length;i++){
            notify = notify + result[i];
        }
        result[result.length-1] = result[result.length-1].split("\";date(.*)")[0];
        return result;
    }
    public String[] getDateFromNotify(String notify){
        String[] result = notify.split("^\\{list(.*?) = (.*?);date = \"");
        notify = result[0];
        for(int i = 1; i < result.length;i++){
            notify = notify + result[i];
        }
        result = notify.split("\";read(.*?);date = \"");
        notify = result[0];
        for(int i = 1; i < result.length;i++){
            notify = notify + result[i];
        }
        result[result.length-1] = result[result.length-1].split("\";read(.*)")[0];

        return result;
    }
    /**
     * dno values carry no quotes, so the spans end at ";}" and the final value is cut at ";})".
     */
    public String[] getDnoFromNotify(String notify){
        String[] result = notify.split("^\\{list(.*?) = (.*?);dno = ");
        notify = result[0];

        for(int i = 1; i < result.length;i++){
            notify = notify + result[i];
        }
        result = notify.split(";\\}(.*?);dno = ");
        notify = result[0];
        for(int i = 1; i < result.length;i++){
            notify = notify + result[i];
        }
        result[result.length-1] = result[result.length-1].split(";\\}\\)(.*)")[0];

        return result;
    }
    public String[] getReadFromNotify(String notify){
        String[] result = notify.split("^\\{list(.*?) = (.*?);read = \"");
        notify = result[0];

        for(int i = 1; i < result.length;i++){
            notify = notify + result[i];
        }
        result = notify.split("\";dno(.*?);read = \"");
        notify = result[0];

        for(int i = 1; i < result.length;i++){
            notify = notify + result[i];
        }
        // An empty last read value leaves a piece that is wholly the delimiter, so split returns
        // no elements and the value becomes the empty string.
        String[] t = result[result.length-1].split("\";dno = (.*)");
        if(t.length == 0){
            result[result.length-1] = "";
        }else {
            result[result.length-1] = t[0];
        }

        return result;
    }
}
