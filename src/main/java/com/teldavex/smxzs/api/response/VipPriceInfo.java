/*
 * One entry in the list that both price endpoints return. Text and amount fields such as money,
 * desc and delstr are kept as the strings that were sent. Flags and counts are ints that default
 * to 0 when their key is absent. Nothing here is derived or validated: each getter returns exactly
 * what Gson wrote.
 */
package com.teldavex.smxzs.api.response;

public class VipPriceInfo {
    private String code;
    private String money;
    private String payway;
    private String desc;
    private String delstr;
    private String note;
    /**
     * selected is an int, and its getter isSelected returns that int rather than a boolean.
     */
    private int selected;

    private int datatype;
    private int num;
    /**
     * fen and fdiscount are ints, so a fractional JSON value such as 9.5 makes Gson throw
     * JsonSyntaxException instead of rounding.
     */
    private int fen;
    private int fdiscount;
    private String down_desc;
    /**
     * alipay and wxpay are plain ints with no mapping to boolean here, so callers have to compare
     * them against the values the server uses.
     */
    private int alipay;
    private int wxpay;
    private String nature_note;
    private String marktitle;

    public String getMarktitle() {
        return marktitle;
    }

    public void setMarktitle(String marktitle) {
        this.marktitle = marktitle;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDelstr() {
        return delstr;
    }

    public void setDelstr(String delstr) {
        this.delstr = delstr;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Despite the is prefix this returns the raw int, so any yes-or-no test needs an explicit
     * numeric comparison.
     */
    public int isSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getFen() {
        return fen;
    }

    public void setFen(int fen) {
        this.fen = fen;
    }

    public int getFdiscount() {
        return fdiscount;
    }

    public void setFdiscount(int fdiscount) {
        this.fdiscount = fdiscount;
    }

    public String getDown_desc() {
        return down_desc;
    }

    public void setDown_desc(String down_desc) {
        this.down_desc = down_desc;
    }

    public int getAlipay() {
        return alipay;
    }

    public void setAlipay(int alipay) {
        this.alipay = alipay;
    }

    public int getWxpay() {
        return wxpay;
    }

    public void setWxpay(int wxpay) {
        this.wxpay = wxpay;
    }

    public String getNature_note() {
        return nature_note;
    }

    public void setNature_note(String nature_note) {
        this.nature_note = nature_note;
    }
}
