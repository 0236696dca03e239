/*
 * Abstract chat command: subclasses give an alias, syntax and description and handle parsed input,
 * and evc posts a message to chat.
 */
package TelreDor.command;

import TelreDor.event.events.EventChat;

public abstract class Command {

    public abstract String getAlias();

    public abstract String getSyntax();

    public abstract String getDescription();

    public abstract void onCommand(String input, String[] args) throws Exception;

    public String input;
    public void evc(String message){
        EventChat.addchatmessage(message);
    }


}
