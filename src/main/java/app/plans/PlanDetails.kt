package app.plans

/**
 * Result type of AppRepository: details of a plan or plan change (loadPlanDetails,
 * loadPlanChange). No caller reads a member of it.
 */
class PlanDetails
