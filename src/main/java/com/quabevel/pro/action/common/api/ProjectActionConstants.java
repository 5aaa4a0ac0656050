/*
 * Holds the TOML text used as the starting content of a new project action. Only the [general]
 * table is live, with an empty name and description. The environment, schedule, trigger and job
 * tables appear as commented examples whose keys match the sections of ProjectAction in name:
 * depends_on and steps sit inside [job.<name>] tables, and each step is an inline table with
 * command, asset and optional parameters.
 */
package com.quabevel.pro.action.common.api;

public class ProjectActionConstants {

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private ProjectActionConstants() {
    }

    /**
     * This is a Java text block: the indentation it shares with the closing quotes is stripped, so
     * each TOML line starts at column zero, and the string ends with a newline because the closing
     * quotes sit on their own line. Java also strips trailing spaces from text block lines, so the
     * \s escape keeps one space after # on the otherwise empty lines inside the example jobs,
     * giving "# ". Lines that hold only indentation become empty. Every line starting with # is a
     * TOML comment, so a user only has to remove the leading # from a table and its keys to make
     * them active.
     */
    public static final String DEFAULT_PROJECT_ACTION_CONTENT = """
            # This file defines a workflow with jobs and their execution steps.
            # Each job can have dependencies and contains a series of steps to execute.
            
            # GENERAL ACTION INFORMATION
            [general]
            name = ""
            description = ""
            
            # ENVIRONMENT CONFIGURATION (optional)
            # Define which project environment to use for connection setup
            # The environment ID references an environment defined in your project.toml file
            # [environment]
            # id = "dev"  # Environment ID from project.toml (e.g., dev, staging, prod)
            
            # SCHEDULE CONFIGURATION (optional)
            # Define when this action should be automatically executed
            # If schedule section is present, cron and misfire_policy are mandatory, timezone is optional
            # [schedule]
            # cron = "0 0 12 * * ?"  # Daily at noon (sec min hour day month dayOfWeek)
            # misfire_policy = "RUN_IMMEDIATELY"  # Options: SKIP, RUN_IMMEDIATELY
            # timezone = "GMT+4"  # Optional: IANA timezone identifier (defaults to user timezone)
            #
            # Common timezone examples:
            #   Americas: America/New_York, America/Chicago, America/Denver, America/Los_Angeles
            #   Europe: Europe/London, Europe/Paris, Europe/Berlin, Europe/Rome
            #   Asia: Asia/Tokyo, Asia/Shanghai, Asia/Kolkata, Asia/Dubai
            #   Australia: Australia/Sydney, Australia/Melbourne
            #   UTC: UTC (Coordinated Universal Time)
            
            #   GMT/UTC offset formats:
            #   GMT+1, GMT+3, GMT-3, GMT-8, GMT-11
            #   UTC+1, UTC+3, UTC-3, UTC-8, UTC-11
            #   +01:00, +03:00, +05:30, +09:30, -03:00, -08:00
            #
            # For the complete list of valid timezone identifiers, see:
            # https://en.wikipedia.org/wiki/List_of_tz_database_time_zones
            
            # TRIGGER CONFIGURATION (optional)
            # Define event-based triggers that automatically execute this action
            # Actions can have triggers, schedules, or both - they work independently
            # [trigger]
            # types = ["review_created"]  # Array of trigger types
            #
            # Available trigger types:
            #   - review_created: Fires when a new review is created on this project
            #   - project_hub_published: Fires when this project is published to Project Hub
            #
            # Multiple triggers can be specified:
            # types = ["review_created", "project_hub_published"]
            #
            # Environment: a triggered run uses the environment from the [environment]
            # section above. If no environment is configured, the project's default
            # environment is used to resolve the connection.
            
            # JOBS CONFIGURATION
            # Define your jobs below using the following pattern:
            # [job.<job_name>]
            
            # ------------------------------------------
            # Example Job Configuration
            # ------------------------------------------
            # Uncomment and modify the section below to create your first job
            
            # [job.example_job_1]
            #\s
            # # Job Dependencies (optional)
            # # List all jobs that must complete before this job starts
            # depends_on = ["example_job"]
            #\s
            # # Execution Steps (required)
            # # Steps will be executed in the order specified in this list
            # steps = ["step1", "step2"]
            #\s
            # # Step Definitions (required)
            # # Currently supported commands:
            # #   - run_asset: Execute an asset located at the specified path
            # #
            # # Parameters (optional):
            # #   - parameters: Key-value pairs passed to the asset during execution
            # #     If parameters are defined here, they override any external parameters from scheduled events
            # step1 = { command = "run_asset", asset = "/path/to/asset1" }
            #\s
            # step2 = { command = "run_asset", asset = "/path/to/asset2", parameters = { "$param" = "value", "$param2" = "value2" } }
            
            # ==========================================
            # ADDITIONAL JOBS
            # ==========================================
            # Add more jobs here following the same pattern:
            
            # [job.your_job_name]
            # steps = ["init", "process", "cleanup"]
            #\s
            # init = { command = "run_asset", asset   = "/initialize" }
            #\s
            # process = { command = "run_asset", asset = "/main_process", parameters = { "environment" = "production" } }
            #\s
            # cleanup = { command = "run_asset", asset = "/cleanup" }
            """;
}
