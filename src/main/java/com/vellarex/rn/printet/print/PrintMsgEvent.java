/*
 * EventBus payload; BtService posts its connection status text with type 2.
 */
package com.vellarex.rn.printet.print;

public class PrintMsgEvent {
    public int type;
    public String msg;

    public PrintMsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
