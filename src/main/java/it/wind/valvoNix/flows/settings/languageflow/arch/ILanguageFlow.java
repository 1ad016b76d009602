package it.wind.valvoNix.flows.settings.languageflow.arch;

// Marks an activity that can host the language flow directly
public interface ILanguageFlow
{
}
