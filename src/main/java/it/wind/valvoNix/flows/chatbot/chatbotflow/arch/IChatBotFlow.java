package it.wind.valvoNix.flows.chatbot.chatbotflow.arch;

/**
 * Marker interface for ChatBot flow
 */
public interface IChatBotFlow {
}
