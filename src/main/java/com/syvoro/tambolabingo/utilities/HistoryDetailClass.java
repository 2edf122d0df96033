package com.syvoro.tambolabingo.utilities;

/**
 * One row of a finished game's result list (history_detail_api). Rows are sorted by id, so id
 * starts at 0 when the server sends none.
 */
public class HistoryDetailClass {
    public Integer id = 0;
    public String status;
    public String user;
    public String user_id;
    public String user_acc_type;
    public String img_url;
}
