package com.ralbeza.slrhybrid.Data;

/**
 * Each method pulls one field from every record of text shaped like {list = ({url = "...";title =
 * "...";date = "...";read = "...";dno = ...;}, ...)} and returns the values in record order.
 */
public class NotifyParsing {
    public String[] getUrlFromNotify(String URL){

        // The anchored match yields an empty first piece, so joining the pieces only strips the
        // text up to the first value.
        String[] result = URL.split("^\\{list(.*?) = \\(\\{url = \"");
        URL = result[0];
        for(int i = 1; i < result.length;i++){
            URL = URL + result[i];
        }

        // Splits between records, e.g. a";title = "x"...},{url = "b";title... becomes [a,
        // b";title...].
        result = URL.split("\";title(.*?)\\{url = \"");
        URL = result[0];
        for(int i = 1; i < result.length;i++){
            URL = URL + result[i];
        }
        // Only the last piece still carries trailing fields; cutting it at ";title leaves [a, b].
        result[result.length-1] = result[result.length-1].split("\";title(.*)")[0];

        return result;
    }

    public String[] getTitleFromNotify(String URL){
        String[] result = URL.split("^\\{list(.*?);title = \"");
        URL = result[0];
        for(int i = 1; i < result.length;i++){
            URL = URL + result[i];
        }
        result = URL.split("\";date(.*?);title = \"");
        URL = result[0];
        for(int i = 1; i < result.length;i++){
            URL = URL + result[i];
        }
        result[result.length-1] = result[result.length-1].split("\";date(.*)")[0];
        return result;
    }
    public String[] getDateFromNotify(String URL){
        String[] result = URL.split("^\\{list(.*?) = (.*?);date = \"");
        URL = result[0];
        for(int i = 1; i < result.length;i++){
            URL = URL + result[i];
        }
        result = URL.split("\";read(.*?);date = \"");
        URL = result[0];
        for(int i = 1; i < result.length;i++){
            URL = URL + result[i];
        }
        result[result.length-1] = result[result.length-1].split("\";read(.*)")[0];

        return result;
    }
    public String[] getDnoFromNotify(String URL){
        // dno values are unquoted, so records are cut at ";}" and the last value at ";})".
        String[] result = URL.split("^\\{list(.*?) = (.*?);dno = ");
        URL = result[0];

        for(int i = 1; i < result.length;i++){
            URL = URL + result[i];
        }
        result = URL.split(";\\}(.*?);dno = ");
        URL = result[0];
        for(int i = 1; i < result.length;i++){
            URL = URL + result[i];
        }
        result[result.length-1] = result[result.length-1].split(";\\}\\)(.*)")[0];

        return result;
    }
    public String[] getReadFromNotify(String URL){
        String[] result = URL.split("^\\{list(.*?) = (.*?);read = \"");
        URL = result[0];

        for(int i = 1; i < result.length;i++){
            URL = URL + result[i];
        }
        result = URL.split("\";dno(.*?);read = \"");
        URL = result[0];

        for(int i = 1; i < result.length;i++){
            URL = URL + result[i];
        }
        // An empty last read value makes split return no pieces; "" is stored instead.
        String[] t = result[result.length-1].split("\";dno = (.*)");
        if(t.length == 0){
            result[result.length-1] = "";
        }else {
            result[result.length-1] = t[0];
        }

        return result;
    }
}
